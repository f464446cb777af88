package com.belvilio.mmutils.evernote;

import android.app.Activity;
import android.content.Context;

import com.evernote.b.c.m;
import com.evernote.c.e;
import com.evernote.client.oauth.android.g;
import com.belvilio.mmutils.AppEnv;

public final class EvernoteShare {
	Context context;

	LoginCallback loginCallback;

	ShareCallback shareCallback;
	int hostIndex = 0;// 0 means yinxiang ;1 means evernote

	g session;

	public EvernoteShare(Context context, String consumerKey, String consumerSecret, int type) {
		this.context = context;
		hostIndex = type;
		if (1 == hostIndex) {
			session = g.a(this.context, consumerKey, consumerSecret, "www.evernote.com");
		} else {
			session = g.a(this.context, consumerKey, consumerSecret, "app.yinxiang.com");
		}
	}

	public void loginYinxiang() {
		// Setting the index here makes the host saved on a later successful result match the one
		// chosen.
		hostIndex = 0;
		session.a("app.yinxiang.com");
	}

	public void loginEvernote() {
		hostIndex = 1;
		session.a("www.evernote.com");
	}

	public void onActivityResult(int requestCode, int resultCode) {
		switch (requestCode) {
			case 10101:
				if (resultCode == Activity.RESULT_OK) {
					// Saves whichever index the constructor, loginYinxiang or loginEvernote set
					// last.
					AppEnv.instanceEditor.putInt("evernote_host", hostIndex);
					m user = null;
					// If reading the user fails, the username is not written, but the host is
					// still committed and success is still reported.
					try {
						user = session.e().b(session.c());
						AppEnv.instanceEditor.putString("evernote_username", user.a());
					} catch (com.evernote.c.b.b_2 e) {
						e.printStackTrace();
					} catch (com.evernote.b.a.d_2 e) {
						e.printStackTrace();
					} catch (com.evernote.b.a.c_2 e) {
						e.printStackTrace();
					} catch (e ex) {
						ex.printStackTrace();
					}
					AppEnv.instanceEditor.commit();
					if (loginCallback != null) {
						loginCallback.onLoginSuccess();
					}
				} else {
					if (loginCallback != null) {
						LoginCallback callback = loginCallback;
					}
				}
				break;
		}
	}

	public boolean isLoggedIn() {
		return session.b();
	}

	public void login(LoginCallback loginCallback) {
		this.loginCallback = loginCallback;
		// An already logged-in session returns without starting login and without calling
		// loginCallback.
		if (!session.b()) {
			session.a(context);
		}
	}

	/**
	 * Creates a note with the given text and optional image in the background.
	 * Does nothing when not logged in.
	 */
	public void shareNote(String text, String imgPath, ShareCallback callback) {
		if (!session.b()) {
			return;
		}
		// The callback is held on this object, not on the task. A share started before an earlier
		// one finishes replaces the callback both tasks will report to.
		shareCallback = callback;
		ShareNoteTask task = new ShareNoteTask(this);
		task.execute(new String[] { text, imgPath });
	}
}
