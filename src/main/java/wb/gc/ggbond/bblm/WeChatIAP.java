/*
 * Sends a web page link through WeChat, to a chat or to the timeline. Each call loads the WeChat
 * fee file, creates and registers a WeChat API under its app id, then sends one request; nothing
 * is kept between calls.
 */
package wb.gc.ggbond.bblm;

import com.google.extra.FeeInfo;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import wb.module.iap.UserConfig;

/**
 * Shares a web page through WeChat, under the app id of the WeChat fee file.
 */
public class WeChatIAP {

	public static void sendWebpageMsgToFriend(String url, String title, String content) {
		sendWebpage(url, title, content, SendMessageToWX.Req.WXSceneSession);
	}

	public static void sendWebpageMsgToCircle(String url, String title, String content) {
		sendWebpage(url, title, content, SendMessageToWX.Req.WXSceneTimeline);
	}

	private static void sendWebpage(String url, String title, String content, int scene) {
		FeeInfo feeInfo = new FeeInfo();
		// GameActivity.mGame must already hold the running game, as it is the context for both the
		// fee file and the API.
		feeInfo.loadXmlFile(GameActivity.mGame, UserConfig.FEEDATA_WX);
		IWXAPI api = WXAPIFactory.createWXAPI(GameActivity.mGame, feeInfo.getmAppId());
		api.registerApp(feeInfo.getmAppId());

		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(page);
		msg.title = title;
		msg.description = content;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		req.scene = scene;
		api.sendReq(req);
	}
}
