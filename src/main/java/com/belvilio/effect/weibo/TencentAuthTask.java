/*
 * Carries the OAuth verifier, the token and the finish flag, so that
 * ShareActivity.authenticateTencent runs on the worker thread that onResume starts.
 */
package com.belvilio.effect.weibo;

final class TencentAuthTask implements Runnable {

	final ShareActivity activity;
	private final String verifier;
	private final String token;
	private final boolean finishOnDone;
	
	TencentAuthTask(ShareActivity activity, String verifier, String token, boolean finishOnDone){
		this.activity = activity;
		this.verifier = verifier;
		this.token = token;
		this.finishOnDone = finishOnDone;
	}
	
	@Override
	public final void run(){
		activity.authenticateTencent(verifier, token, finishOnDone);
	}
}
