/*
 * Starts the Android game. It builds the platform API, whose notification intents target
 * AndroidNotificationReceiver, and sets up Facebook login, payments and analytics. It then fetches
 * the client config from the server and hands all of these to DouDiZhu through initialize. The
 * fields hold the platform, payment and Facebook callback objects so that onActivityResult and
 * onDestroy can forward events to them. They are assigned only in onCreate.
 */
package com.galronix.game.doudizhu.client.android;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.GdxConfig;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.galronix.common.io.Encoder;
import com.galronix.common.io.Http;
import com.galronix.game.doudizhu.client.ClientConfig;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingChannel;
import com.galronix.libgdx.platform.android.AndroidAnalytic;
import com.galronix.libgdx.platform.android.AndroidFacebookAPI;
import com.galronix.libgdx.platform.android.AndroidPaymentAPI;
import com.galronix.libgdx.platform.android.AndroidPlatformAPI;
import com.galronix.ugnet.proxy.client.SocketIOClientConfig;

public class AndroidLauncher extends AndroidApplication {

	private AndroidPlatformAPI androidPlatformAPI = null;
	private AndroidPaymentAPI androidPaymentAPI = null;
	private CallbackManager callbackManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		androidPlatformAPI = new AndroidPlatformAPI(this, ".doudizhu")  {
			@Override
			protected Intent getNotificationIntent(long whenInMs, String id, String title, String body) {
				Intent intent = new Intent(AndroidLauncher.this, AndroidNotificationReceiver.class);
				intent.putExtra(AndroidNotificationReceiver.TITLE_KEY, title);
				intent.putExtra(AndroidNotificationReceiver.ID_KEY, id);
				intent.putExtra(AndroidNotificationReceiver.BODY_KEY, body);
				// Android ignores extras when it compares intents, so the id also goes into the
				// data URI and the action to keep intents for different ids distinct.
				intent.setData(Uri.parse("custom://" + id));
				intent.setAction(id);
				return intent;
			}
		};
		GdxConfig gdxConfig = GdxConfig.builder().configHeight(720).configWidth( 1280).build();

		//init Facebook SDK
		FacebookSdk.sdkInitialize(getApplicationContext());
		// Facebook login results arrive through onActivityResult, which passes them to this
		// callbackManager, so it must be created here before any login starts.
		callbackManager = CallbackManager.Factory.create();
		AndroidFacebookAPI facebookAPI = new AndroidFacebookAPI(this, callbackManager);

		//init Payment API
		androidPaymentAPI = new AndroidPaymentAPI(this, androidPlatformAPI);

		//init Analytic
		try {
			System.out.println("abc:"+getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
			System.out.println("abc2:"+androidPlatformAPI.getAppVersion());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Analytics is tagged with the app version reported by the platform API and configured
		// from the global_tracker XML resource.
		AndroidAnalytic androidAnalytic = new AndroidAnalytic(this, androidPlatformAPI.getAppVersion(), R.xml.global_tracker);

		LoginManager.getInstance().registerCallback(callbackManager, facebookAPI);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// The server base URL comes from the doudizhu.server system property, with a built-in
		// default, and "getconfig/" is appended to it.
		String clientConfigString = Http.downloadString(System.getProperty("doudizhu.server", "http://203.0.113.10/") + "getconfig/");
		ClientConfig clientConfig;
		// If the download yields null, a default ClientConfig is used. Otherwise the JSON text is
		// decoded into ClientConfig.
		if ( clientConfigString == null ) {
			clientConfig = new ClientConfig();
		} else {
			clientConfig = Encoder.jsonDecode(clientConfigString, ClientConfig.class);
		}
		for (int i=0; i<clientConfig.getProductCode().size(); i++) {
		}
		// The socket client connects to the URL from the config and resubscribes automatically
		// when it reconnects.
		SocketIOClientConfig config2 = SocketIOClientConfig.builder().configURL(clientConfig.getUrl()).configAutoResubscribe(true).build();
		initialize(new DouDiZhu(gdxConfig, androidPlatformAPI, new MessagingChannel(config2), facebookAPI, androidAnalytic, androidPaymentAPI), config);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is passed to the Facebook, payment and platform handlers in turn,
		// and requestCode is not checked here.
		callbackManager.onActivityResult(requestCode, resultCode, data);
		androidPaymentAPI.onActivityResult(requestCode, resultCode, data);
		androidPlatformAPI.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void	onDestroy() {
		super.onDestroy();
		// The payment API is released after the activity itself has been destroyed.
		androidPaymentAPI.onDestroy();
	}
}
