/*
 * Builds a note from text and an optional image file on an AsyncTask worker thread, and passes it
 * to owner.session.d().a with session.c(). It then reports the result on the UI thread. createNote
 * returns the returned note, or null on any exception or empty arguments. onPostExecute maps null
 * to onShareFailure and a note to onShareSuccess through the owner's current shareCallback.
 */
package com.belvilio.mmutils.evernote;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evernote.b.c.e;
import com.evernote.b.c.j;
import com.evernote.b.c.k;
import com.evernote.client.a.a.b_2;
import com.evernote.client.oauth.android.h;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

final class ShareNoteTask extends AsyncTask {
	final EvernoteShare owner;

	ShareNoteTask(EvernoteShare owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
	}

	private e createNote(String... args) {
		e note = null;
		// Callers pass the text first and the image path second. shareNote always passes both.
		if (args == null || args.length == 0) {
			return note;
		}

		// A null text makes replaceAll throw inside the try, so the result is null and the share
		// is reported as failed.
		String content = args[0];
		String filePath = args[1];
		try {
			e n = new e();
			n.a("分享来自示例杂志App(android)内容");
			String noteContent = "";
			if (!TextUtils.isEmpty(filePath)) {
				BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(filePath));
				b_2 data = new b_2(h.a(bufferedInputStream), new File(filePath));
				bufferedInputStream.close();
				j resource = new j();
				resource.a(data);
				resource.a("image/jpeg");
				k attributes = new k();
				attributes.a(filePath);
				resource.a(attributes);
				n.a(resource);
				// Escapes the five XML special characters, ampersand first so the entities added
				// after it are not escaped again: a<b&c becomes a&lt;b&amp;c.
				content = content.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;")
						.replaceAll("'", "&apos;").replaceAll("\"", "&quot;");
				// The en-media element links the body to the attached resource through the hex
				// string and mime type read back from that resource.
				String hexHash = h.a(resource.a().a());
				String mimeType = resource.b();
				String enmedia = "<en-media hash=\"" + hexHash + "\" type=\"" + mimeType + "\"/>";
				noteContent = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\"><en-note><p>"
						+ content + "</p>" + enmedia + "</en-note>";
			} else {
				content = content.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;")
						.replaceAll("'", "&apos;").replaceAll("\"", "&quot;");
				noteContent = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\"><en-note><p>"
						+ content + "</p></en-note>";
			}

			n.b(noteContent);

			// An exception here, or anywhere above in the try, is caught and leaves note null.
			e resultNote = owner.session.d().a(owner.session.c(), n);
			note = resultNote;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return note;
	}

	@Override
	protected Object doInBackground(Object... args) {
		// The varargs array is the String[] that shareNote created, so the cast holds.
		return createNote((String[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the UI thread. A null result means createNote caught an exception or got no
		// arguments.
		e resultNote = (e) result;
		if (resultNote == null) {
			if (owner.shareCallback != null) {
				owner.shareCallback.onShareFailure();
			}
		} else {
			if (owner.shareCallback != null) {
				owner.shareCallback.onShareSuccess();
			}
		}
	}

}
