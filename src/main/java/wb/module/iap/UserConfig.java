/*
 * Reads "User.config" from the app's assets when constructed and turns tag-delimited values in it
 * into flags for which payment channels are enabled, plus a fee priority number and a gift
 * sequence string. For several channels a support flag stays true only if three checks pass: a
 * probe class or asset exists, the config tag reads as true, and that channel's fee-data asset is
 * non-empty. If any check fails, the flag stays at its default. The Is* preference flags are only
 * exposed through getters that also require the matching support flag. Values are found by plain
 * substring search, not by XML parsing.
 */
package wb.module.iap;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UserConfig {
	/**
	 * Fee-data asset names; here each is read only to check that it is non-empty, and the payer
	 * classes pass the same names to FeeInfo.loadXmlFile to get their fee items.
	 */
	public static final String FEEDATA_MM = "feedata.xml";
	public static final String FEEDATA_CTESTORE = "feedata_ctestore.xml";
	public static final String FEEDATA_CTEOPEN = "feedata_cteopen.xml";
	public static final String FEEDATA_WO = "feedata_uni_wo.xml";
	public static final String FEEDATA_GM = "feedata_cmgame.xml";
	public static final String FEEDATA_QPAY = "feedata_qpay.xml";
	public static final String FEEDATA_EGAME = "feedata_egame.xml";
	public static final String FEEDATA_WX = "feedata_wx.xml";

	private boolean mSupportMM = false;
	private boolean mSupportUnioWo = false;
	private boolean mSupportCTE = false;
	private boolean mSupportCTEOpen = false;
	private boolean mSupportGM = false;
	private boolean mContainsQP = true;
	private boolean mSupportEGame = false;
	
	/**
	 * Raw preference values from the config; callers see them only through isGm, isEGame,
	 * isEgameUni and isWO, which combine them with the support flags.
	 */
	private boolean mIsGM = false;
	private boolean mIsEGame = false;
	private boolean mIsWO = false;
	private boolean mEgameUni = false;
	
	/**
	 * Stays 0 when the FeePriority tag is absent or empty.
	 */
	private int mFeePriority = 0;
	private String mGiftSequence = "";
	
	private boolean mContainWX = false;

	public UserConfig(Context context) {
		loadConfigFromAssets(context, "User.config");
	}

	/**
	 * Returns -1 when the asset is missing or empty, because a failed open yields "" from
	 * getStringFromAssetsFile; all fields then keep their defaults. Otherwise it returns 0, even
	 * when individual channel sections fail.
	 */
	public int loadConfigFromAssets(Context context, String filename) {
		int ret = 0;
		String payConfig_string = getStringFromAssetsFile(context, filename);
		if (payConfig_string == null || payConfig_string.length() == 0) {
			ret = -1;
		} else {
			//MM
			try {
				// If the class cannot be loaded, ClassNotFoundException skips the rest of this
				// block, so mSupportMM keeps its default false.
				Class.forName("mm.purchasesdk.Purchase");
				String boolstring = getValue(payConfig_string, "<SupportMM>",
						"</SupportMM>");
				// Boolean.parseBoolean gives true only for "true" in any letter case, so
				// "<SupportMM> true</SupportMM>" with a space reads as false.
				if (boolstring != null)
					mSupportMM = Boolean.parseBoolean(boolstring);
				// Example: the tag says true but feedata.xml is empty or unreadable, so the flag
				// is turned back to false.
				if (mSupportMM == true) {
					String feedata = getStringFromAssetsFile(context,
							FEEDATA_MM);
					if (feedata == null || feedata.length() == 0)
						mSupportMM = false;
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

			// CTE
			try {
				Class.forName("com.estore.ui.CTEStoreSDKActivity");
				String boolstring = getValue(payConfig_string, "<SupportCTE>",
						"</SupportCTE>");
				if (boolstring != null)
					mSupportCTE = Boolean.parseBoolean(boolstring);
				if (mSupportCTE == true) {
					String feedata = getStringFromAssetsFile(context,
							FEEDATA_CTESTORE);
					if (feedata == null || feedata.length() == 0)
						mSupportCTE = false;
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			
			//CTEOpen
			String boolstring = getValue(payConfig_string, "<SupportCTEOpen>",
					"</SupportCTEOpen>");
			if (boolstring != null) mSupportCTEOpen = Boolean.parseBoolean(boolstring);
					
			if (mSupportCTEOpen == true) {
				String feedata = getStringFromAssetsFile(context,FEEDATA_CTEOPEN);
				if (feedata == null || feedata.length() == 0) {
					mSupportCTEOpen = false;
				}
			}			

			// Unicom
			try {
				Class.forName("com.unicom.dcLoader.Utils");

				boolstring = getValue(payConfig_string, "<SupportUnionWo>",
						"</SupportUnionWo>");
				
				if (boolstring != null)
					mSupportUnioWo = Boolean.parseBoolean(boolstring);
				if (mSupportUnioWo == true) {
					String feedata = getStringFromAssetsFile(context,
							FEEDATA_WO);
					if (feedata == null || feedata.length() == 0)
						mSupportUnioWo = false;
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}			

			//GM
			
			try {
				// Here the gate is the "Config.xml" asset rather than a class: open throws
				// IOException when the asset is absent, which skips the section.
				context.getAssets().open("Config.xml");
				boolstring = getValue(payConfig_string, "<SupportGM>",
						"</SupportGM>");
				if (boolstring != null)
					mSupportGM = Boolean.parseBoolean(boolstring);
				if (mSupportGM == true) {
					String feedata = getStringFromAssetsFile(context,FEEDATA_GM);
					if (feedata == null || feedata.length() == 0) mSupportGM = false;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// EGame
			try {
				Class.forName("cn.egame.terminal.paysdk.EgamePay");
				boolstring = getValue(payConfig_string, "<SupportEGame>",
						"</SupportEGame>");
				if (boolstring != null)
					mSupportEGame = Boolean.parseBoolean(boolstring);
				if (mSupportEGame == true) {
					String feedata = getStringFromAssetsFile(context,FEEDATA_EGAME);
					if (feedata == null || feedata.length() == 0)
						mSupportEGame = false;
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			
			try {
				Class.forName("com.google.purchase.Purchase");
				mContainsQP = true;
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			}

			// These preference tags are read whatever the class probes found; the getters apply
			// the support check later.
			boolstring = getValue(payConfig_string, "<IsEGame>","</IsEGame>");
			if (boolstring != null)
				mIsEGame = Boolean.parseBoolean(boolstring);

			boolstring = getValue(payConfig_string, "<IsGM>","</IsGM>");
			if (boolstring != null)
				mIsGM = Boolean.parseBoolean(boolstring);
			
			boolstring = getValue(payConfig_string, "<IsWO>","</IsWO>");
			if (boolstring != null)
				mIsWO = Boolean.parseBoolean(boolstring);
			
			boolstring = getValue(payConfig_string, "<IsEgameUni>","</IsEgameUni>");
			if (boolstring != null)
				mEgameUni = Boolean.parseBoolean(boolstring);
			
			// The text between the tags is not trimmed and must be a plain integer such as "2".
			// Otherwise Integer.parseInt throws NumberFormatException, which escapes the
			// constructor.
			String strPriority = getValue(payConfig_string, "<FeePriority>","</FeePriority>");
			if (strPriority != null && strPriority.length()>0)
				mFeePriority = Integer.parseInt(strPriority);
			

			String strGiftSequence = getValue(payConfig_string, "<GiftSequence>","</GiftSequence>");
			if (strGiftSequence != null && strGiftSequence.length()>0)
				mGiftSequence = strGiftSequence;
			
			// This channel has no config tag: it is on when the class loads and feedata_wx.xml is
			// non-empty.
			try {
				Class.forName("com.tencent.mm.sdk.modelpay.PayReq");
				mContainWX = true;
				String feedata = getStringFromAssetsFile(context,FEEDATA_WX);
				if (feedata == null || feedata.length() == 0)
					mContainWX = false;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	///获得赠送顺序
	public String getGiftSequence(){
		return mGiftSequence;
	}
	///获得支付优先级
	public int getFeePriority(){
		return mFeePriority;
	}
	///是否支持MM
	public boolean isSupportMM() {
		return mSupportMM;
	}

	public boolean isSupportGM() {
		return mSupportGM;
	}

	public boolean isSupportUnionWo() {
		return mSupportUnioWo;
	}

	public boolean isSupportCTE() {
		return mSupportCTE;
	}
	
	public boolean isSupportCTEOpen() {
		return mSupportCTEOpen;
	}

	public boolean isSupportEGame() {
		return mSupportEGame;
	}

	public boolean isContainsQP() {
		return mContainsQP;
	}

	///用于判断，在有GM计费的情况下，是否强制为GM计费
	public boolean isGm() {
		return (mIsGM && mSupportGM);
	}

	///用于判断，在有EGame的情况下，是否强制为EGame计费
	public boolean isEGame() {
		// The EGame tag or the EgameUni tag can force this. For example, IsEgameUni true, IsEGame
		// false and support true gives true.
		return ((mIsEGame || mEgameUni) && mSupportEGame);
	}
	
	public boolean isEgameUni() {
		return (mEgameUni && mSupportEGame);
	}
	
	///用于判断，在有Unicom的情况下，是否强制为Unicom计费
	public boolean isWO() {
		return (mIsWO && mSupportUnioWo);
	}
	
	public boolean isContainWX() {
		return mContainWX;
	}
	
	/**
	 * Returns the text between the first startstr and the first endstr, or null if either is
	 * missing. Example: in "<IsGM>true</IsGM>" the start is 0+6=6 and the end is 10, giving
	 * "true".
	 */
	private String getValue(String result, String startstr, String endstr) {
		int index_startstr = result.indexOf(startstr);
		if (index_startstr > -1) {
			index_startstr += startstr.length();
			int index_endstr = result.indexOf(endstr);
			if (index_endstr > -1) {
				return result.substring(index_startstr, index_endstr);
			}
		}
		return null;
	}

	/**
	 * Joins the asset's lines with no separator. A failed open is printed and yields "", while a
	 * read failure part-way returns null.
	 */
	private String getStringFromAssetsFile(Context v_context, String filename) {
		String result = null;
		StringBuilder readstring = new StringBuilder();
		try {
			InputStream instream = v_context.getAssets().open(filename);
			if (instream == null) {
				return result;
			}
			BufferedReader bufferreader = new BufferedReader(
					new InputStreamReader(instream));
			try {
				// Keeps reading while the reader reports that input is ready, and stops at the
				// first point where it does not.
				while (bufferreader.ready()) {
					String str = bufferreader.readLine();
					readstring.append(str);
				}
				bufferreader.close();
			} catch (IOException e) {
				return result;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		result = readstring.toString();
		return result;
	}
}
