/*
 * Handles one received packet off the connection thread. A chat message carries a JSON push: its
 * fields become a SHOW_NOTIFICATION broadcast through the owning XmppService, then the push id is
 * checked against the message cache, stored, and acknowledged only when the id is not already
 * cached. Any other message type whose body starts with "push_ok:" marks that id's callback as
 * sent. Every cache access here locks AppManager.EMPTY_BYTES and opens and closes its own DAO.
 */
package com.tellenix;

import android.content.Intent;

import org.jivesoftware.smack.packet.Packet;
import org.json.JSONObject;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.cache.XmppMessageCacheDao;
import standard.com.mediapad.download2.Logger;

final class ChatPacketTask implements Runnable {
	final ChatPacketListener listener;
	private final Packet packet;

	ChatPacketTask(ChatPacketListener l, Packet p) {
		listener=l;
		packet=p;
	}

	@Override
	public final void run() {
		Logger.logError("addPacketListener " + packet.toXML());
	    if (!(packet instanceof org.jivesoftware.smack.packet.Message)) {
	      return;
	    }
	    org.jivesoftware.smack.packet.Message chatMessage = (org.jivesoftware.smack.packet.Message)packet;

	    if (chatMessage.getType() == org.jivesoftware.smack.packet.Message.Type.chat) {
	       String msg = chatMessage.getBody();
	       Logger.logError("接收到信息 "+msg);
	    	    // These defaults survive when the body is empty or unparsable, so later steps see
	    	    // an empty id and type 1.
	    	    String id = "";
	    		Integer type = 1;
	    		String message = "";
	    		String url = "";
	 
	       if(msg !=null && !msg.trim().equals("")){
	    		String app = "";
	    		String apVersionStart = "";
	    		String app_version_end = "";//结束版本号
	    		String action_type ="";
	               try {
	    	   JSONObject json = new JSONObject(msg);
	                 id = json.isNull("id") == true ? "":json.getString("id");
	                 app = json.isNull("app") == true ? "":json.getString("app");
	                 apVersionStart = json.isNull("app_version_start")== true ? "":json.getString("app_version_start");
	                 app_version_end =json.isNull("app_version_end") ==true ? "" :json.getString("app_version_end");
	                 // A non-numeric type throws here; the catch below keeps the fields parsed
	                 // before it and leaves type, message, url and action_type at their defaults.
	                 type = json.isNull("type") ==true ? 1 : Integer.valueOf(json.getString("type"));

	                 message = json.isNull("message")==true ? "" : json.getString("message");
	                 url = json.isNull("url") == true ? "" : json.getString("url");
	                 action_type = json.isNull("action_type")==true ? "" : json.getString("action_type");
	            }catch (Exception ex) {
	            }
	                // The notification is broadcast before the duplicate check below, which only
	                // governs storing and acknowledging.
	                Intent intent = new Intent("chenghua.com.mediapad.client.SHOW_NOTIFICATION");
	      
	                intent.putExtra("NOTIFICATION_ID", id);
	                intent.putExtra("NOTIFICATION_MESSAGE", message);
	                intent.putExtra("NOTIFICATION_MSG_TYPE",type+"");
	                intent.putExtra("NOTIFICATION_URL", url);
	                listener.service.sendBroadcast(intent);
	       }
	                
	            boolean isAdd =false;
	            //消息入库
	            //同一个msgid的消息判断，并被处理过，则不在处理。
	    		synchronized (AppManager.EMPTY_BYTES) {
	    			XmppMessageCacheDao db = new XmppMessageCacheDao(true);
	    			// The hasMessage result decides whether this push id was already handled; if
	    			// so, nothing is saved or acknowledged.
	    			isAdd=db.hasMessage(id);
	    			db.close();
	    		}
	    		

	            NotificationInfo notificationInfo = new NotificationInfo();
	            notificationInfo.setId(id);
	            notificationInfo.setMessage(message);
	            notificationInfo.setType(type.toString());
	            notificationInfo.setUrl(url);
	            notificationInfo.resetAttempts();
	            
	            if(!isAdd){
		            // A blank id is not stored, but the push is still acknowledged below.
		            if(id !=null && !id.trim().equals("")){
		        		synchronized (AppManager.EMPTY_BYTES) {
		        			XmppMessageCacheDao db = new XmppMessageCacheDao(false);
		        			db.saveMessage(notificationInfo);
		        			db.close();
		        		}
		            }
		            
		            try {
	    				XmppService xmpService =  listener.service ;
	    				// Failures of the acknowledgement are only printed, so the thread ends
	    				// normally.
	    				xmpService.acknowledgePush(notificationInfo);
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    			}               
	            }
	    }else{
	       String msg = chatMessage.getBody();//"push_ok:"+msgid;
	       if(msg !=null && msg.trim().startsWith("push_ok:")){
	    	   // Drops the eight-character "push_ok:" prefix, e.g. "push_ok:42" leaves "42" as the
	    	   // message id.
	    	   msg = msg.substring(8);
	    	   if(msg !=null && !msg.trim().equals("")){
					synchronized (AppManager.EMPTY_BYTES) {
						XmppMessageCacheDao db = new XmppMessageCacheDao(false);
			    		db.markCallbackSent(msg);
			    		db.close();
					}  
	    	   }
	    	}
	    }
	}
}
