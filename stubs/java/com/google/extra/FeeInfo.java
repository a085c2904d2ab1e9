// Stand-in for the maker's support jar (com.google.extra): the fee table of one billing channel,
// read from an asset of the form
// <feedata appid="..." appkey="..."><item id="1" price="100" code="..." desc="..." /></feedata>
// (price in fen; appid and appkey may be left out).
package com.google.extra;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FeeInfo {
	private String mAppId;
	private String mAppKey;
	private final ArrayList<FeeItem> mItems = new ArrayList<FeeItem>();

	public static class FeeItem {
		private final int mId;
		private final int mPrice;
		private final String mCode;
		private final String mDesc;

		FeeItem(int id, int price, String code, String desc) {
			mId = id;
			mPrice = price;
			mCode = code;
			mDesc = desc;
		}

		public int getID() {
			return mId;
		}

		public int getPrice() {
			return mPrice;
		}

		public String getCode() {
			return mCode;
		}

		public String getDesc() {
			return mDesc;
		}
	}

	public void loadXmlFile(Context context, String asset) {
		try {
			InputStream in = context.getAssets().open(asset);
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			in.close();
			mAppId = attribute(root, "appid");
			mAppKey = attribute(root, "appkey");
			NodeList items = root.getElementsByTagName("item");
			for (int i = 0; i < items.getLength(); i++) {
				Element e = (Element) items.item(i);
				mItems.add(new FeeItem(Integer.parseInt(e.getAttribute("id")), Integer.parseInt(e.getAttribute("price")),
						e.getAttribute("code"), e.getAttribute("desc")));
			}
		} catch (Exception e) {
			Log.w("FeeInfo", "cannot load " + asset, e);
		}
	}

	private static String attribute(Element e, String name) {
		return e.hasAttribute(name) ? e.getAttribute(name) : null;
	}

	public String getmAppId() {
		return mAppId;
	}

	public String getmAppKey() {
		return mAppKey;
	}

	public int getFeeNumber() {
		return mItems.size();
	}

	public FeeItem getFeeItemByIndex(int index) {
		return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
	}

	public FeeItem getFeeItemByID(int id) {
		for (FeeItem item : mItems) {
			if (item.getID() == id)
				return item;
		}
		return null;
	}
}
