package com.xl.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/** The AIR native extension: StarSDK's messages reach the AIR game as status events on its context. */
public class StarDragonExtension implements FREExtension {
	private static FREContext context;

	@Override
	public void initialize() {
	}

	@Override
	public FREContext createContext(String contextType) {
		context = new FREContext() {
		};
		return context;
	}

	@Override
	public void dispose() {
		context = null;
	}

	public static void FlashSendMessage(String code, String level) {
		context.dispatchStatusEventAsync(code, level);
	}
}
