/*
 * Background service that keeps one static XMPP connection connected and logged in for push
 * messages; the static initializer builds that connection. onCreate attaches packet listeners and
 * starts ServiceStartTask. The reconnect loop connects, builds credentials from device
 * identifiers, then registers or logs in depending on the stored app version. Login acknowledges
 * cached unsent pushes. Connection methods are synchronized on the service, and cache access
 * shares the AppManager.EMPTY_BYTES lock with the UI classes.
 */
package com.tellenix;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Registration;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.cache.XmppMessageCacheDao;
import standard.com.mediapad.download2.Logger;

public class XmppService extends Service
{
	/**
	 * Static and used directly by ConnectivityReceiver and ReconnectTask, so every part of the app
	 * talks through this single connection.
	 */
	public static XMPPConnection connection;
    private static int port = 5222;
    /**
     * 2 is the default and the only value that sends the old-push request after login; register
     * sets 0 for a new account and 1 when the account already exists.
     */
    private int loginState = 2;
    /**
     * Increased on each real connect attempt and used to pick the wait before the next pass of
     * reconnect.
     */
    private int retryCount = 0;
    private String serverName = "localhost";
    String username;
    String password;
    BroadcastReceiver connectivityReceiver;
    BroadcastReceiver notificationReceiver;
    TelephonyManager telephonyManager;
    PhoneStateListener phoneListener;
    /**
     * Runs once when the class loads, so AppManager.xmppHost is read only at that moment.
     */
    static 
    {
        String ipAddr = AppManager.xmppHost;
        ConnectionConfiguration config = new ConnectionConfiguration(ipAddr, port);
        // TLS is enabled and checked against the BKS trust store set below; SASL authentication is
        // turned off.
        config.setReconnectionAllowed(true);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
        config.setSASLAuthenticationEnabled(false);
        config.setTruststorePath("/system/etc/security/cacerts.bks");
        config.setTruststorePassword("changeit");
        config.setTruststoreType("bks");
        connection = new XMPPConnection(config);
    }

    public XmppService()
    {
        loginState = 2;
        retryCount = 0;
        serverName = "localhost";
        username = "";
        password = "";
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means the service can be started but not bound.
        return null;
    }

    @Override
    public void onCreate()
    {
        telephonyManager = (TelephonyManager)getSystemService("phone");
        phoneListener = new PhoneListener(this);
        // A null filter lets these listeners see every incoming and every outgoing packet.
        connection.addPacketListener(new ChatPacketListener(this), null);
        connection.addPacketSendingListener(new PresencePacketListener(this), null);
        connectivityReceiver = new ConnectivityReceiver(this);
        notificationReceiver = new NotificationReceiver();
        // The start-up work runs on its own thread so onCreate does not block the main thread.
        Thread t = new Thread(new ServiceStartTask(this));
        t.start();
        super.onCreate();
    }
 
    @Override
    public void onDestroy()
    {
        // Passing 0 stops the phone-state listening. Both receivers must have been registered by
        // the helpers below before this point, because unregisterReceiver throws for a receiver
        // that is not registered.
        telephonyManager.listen(phoneListener, 0);
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(notificationReceiver);
        super.onDestroy();
    }

    /**
     * 监听数据连接状态并注册网络变化广播
     */
    static void registerConnectivityReceiver(XmppService service)
    {
        service.telephonyManager.listen(service.phoneListener, 64);
        IntentFilter filter = new IntentFilter();
        // Each connectivity change then reaches ConnectivityReceiver, which reconnects or
        // disconnects the shared connection.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        service.registerReceiver(service.connectivityReceiver, filter);
    }

    /**
     * 注册通知广播
     */
    static void registerNotificationReceiver(XmppService service)
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("chenghua.com.mediapad.client.SHOW_NOTIFICATION");
        filter.addAction("chenghua.com.mediapad.client.NOTIFICATION_CLICKED");
        filter.addAction("chenghua.com.mediapad.client.NOTIFICATION_CLEARED");
        service.registerReceiver(service.notificationReceiver, filter);
    }

    /**
     * 注册XMPP
     * @param username 用户名
     * @param password
     * @param updateUserVersion 是否更新userversion
     * @throws InterruptedException
     * @throws XMPPException
     */
    private synchronized void register(String username, String password, String updateUserVersion)
            throws InterruptedException, XMPPException
    {
        // Does nothing once logged in, so calls after a successful login send no registration.
        if(!isLoggedIn())//判断xmpp连接状态
        {
            Logger.logInfo("----->register");
            Registration reg = new Registration();
            reg.setAttributes(new HashMap<String, String>());
            reg.setType(org.jivesoftware.smack.packet.IQ.Type.SET);//设置IQ协议信息的类型
            reg.setTo(connection.getServiceName());//设置要发送至的对方的jid
            reg.getAttributes().put("username", username);//设置用户名（必需）
            reg.getAttributes().put("password", password);//设置密码（必需）
            PackageManager packageManager = getPackageManager();
            String userVersion = null;
            try
            {
                // If the package lookup fails, the app attributes are left out and userVersion
                // stays null, and that null is what gets stored below.
                PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
                String packageName = packInfo.packageName;
                userVersion = (new StringBuilder(String.valueOf(packInfo.versionName))).toString();
                reg.getAttributes().put("appName", packageName);
                reg.getAttributes().put("userVersion", (new StringBuilder(String.valueOf(userVersion))).toString());
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            reg.getAttributes().put("updateUserVersion", updateUserVersion);
            Logger.logInfo((new StringBuilder("reg:")).append(reg).toString());
            // The collector accepts only the IQ reply carrying this request's packet id, and is
            // created before sending so that an early reply is still caught.
            AndFilter filter = new AndFilter(new PacketIDFilter(reg.getPacketID()), new PacketTypeFilter(org.jivesoftware.smack.packet.IQ.class));
            PacketCollector collector = connection.createPacketCollector(filter);
            connection.sendPacket(reg);
            // Waits at most Smack's reply timeout; null means no reply arrived, and the collector
            // is cancelled whatever the result.
            IQ result = (IQ)collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
            collector.cancel();
            // With no reply, it waits five seconds, drops the connection and calls reconnect
            // again; the service lock is reentrant, so this nests a new reconnect loop on the same
            // thread.
            if(result == null)
            {
                Logger.logError("服务器没有返回结果");
                Thread.sleep(5000L);
                connection.disconnect();
                reconnect();
            } else
            if(result.getType() == org.jivesoftware.smack.packet.IQ.Type.ERROR)
            {
                // A conflict means the account exists: the stored version is updated and login
                // proceeds with loginState 1, which skips the old-push request.
                if(result.getError().toString().equalsIgnoreCase("conflict(409)"))
                {
                    Logger.logError("这个账号已经存在,请求登录");
                    loginState = 1;
                    AppManager.prefsEditor.putString("xmpp_userversion", userVersion);
                    AppManager.prefsEditor.commit();
                    loginAndSync(username, password);
                } else
                {
                    // Other errors are only logged; reconnect then returns without logging in.
                    Logger.logError("注册失败");
                }
            } else
            if(result.getType() == org.jivesoftware.smack.packet.IQ.Type.RESULT)
            {
                // A new account stores the version and logs in with loginState 0.
                Logger.logError("恭喜你注册成功");
                loginState = 0;
                AppManager.prefsEditor.putString("xmpp_userversion", userVersion);
                AppManager.prefsEditor.commit();
                loginAndSync(username, password);
            }
        }
    }

    public static boolean isLoggedIn()
    {
        return connection != null && connection.isConnected() && connection.isAuthenticated();
    }

    /**
     * 登陆
     * @param username
     * @param password
     * @throws XMPPException
     */
    private synchronized void loginAndSync(String username, String password) throws XMPPException
    {
    	  //如果没有登陆成功，进行登陆
          if(!isLoggedIn())
          {
              Logger.logError("登陆");
              // Login is skipped when already authenticated, but the presence and the
              // acknowledgements below are sent on every call.
              connection.login(username, password);
          }
          Logger.logInfo("login success");
          Logger.logInfo(connection.getUser());
          // Announces the client as available after each login pass.
          Presence presence = new Presence(org.jivesoftware.smack.packet.Presence.Type.available);
          connection.sendPacket(presence);
          List<NotificationInfo> notLsit = new ArrayList<NotificationInfo>();
          // Unsent pushes are read while holding the shared cache lock, and the lock is released
          // before any packet is sent.
          synchronized(AppManager.EMPTY_BYTES)
          {
             //处理历史推送
        	 //未发送通知回调
        	  XmppMessageCacheDao messageCacheDao = new XmppMessageCacheDao(true); 
              notLsit = messageCacheDao.queryUnsent();
              messageCacheDao.close();
          }
          int i;
          if(!notLsit.isEmpty())
          {
            //逐一发送回调
        	for(i = 0; i < notLsit.size(); i++)
                acknowledgePush(notLsit.get(i));
          }
          // Only reconnect's plain-login branch leaves loginState at 2; after register sets 0 or
          // 1, the old-push request is not sent.
          if(loginState == 2)
              sendOldPushRequest();
    }

    /**
     * 检查是否是老用户，获取以前是否有未收到的推送信息
     */
    private synchronized void sendOldPushRequest()
    {
        try
        {
            // Sleeps five seconds while holding the service lock, so reconnect and acknowledgePush
            // from other threads wait until it ends.
            Thread.sleep(5000L);
            Registration reg = new Registration();
            reg.setAttributes(new HashMap<String, String>());
            reg.getAttributes().put("requestOldPush", "YES");
            // Sent as a RESULT IQ without waiting for any reply; failures are only printed.
            reg.setType(org.jivesoftware.smack.packet.IQ.Type.RESULT);
            reg.setTo(connection.getServiceName());
            connection.sendPacket(reg);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 重新连接
     */
    public final synchronized void reconnect()
    {
        // Loops until one connect-and-login pass finishes without an exception. Each pass first
        // sleeps 10 seconds while retryCount is at most 5, 300 seconds above 5 and 600 seconds
        // above 10; after six attempts, for example, the wait is 300 seconds.
        for(;;)
        {
        try
        {
            int seconds = 10;
            if(retryCount > 10)
                seconds = 600;
            else
            if(retryCount > 5)
                seconds = 300;
            else
            if(retryCount > 5)
                seconds = 60;
            Thread.sleep(seconds * 1000);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            try 
            {
                if(!connection.isConnected())
                {
                    // retryCount grows only when a connect is actually attempted, not when the
                    // connection is already open.
                    retryCount++;
                   //开启连接
                    connection.connect();
                }
            }catch (StackOverflowError error)
            {
                // A StackOverflowError from connect ends the loop without another attempt.
                error.printStackTrace();
                return;
            }
            PackageManager packageManager = getPackageManager();
            String versionName = null;
            String appName = "";
            try
            {
                // If the lookup fails, appName stays empty and versionName stays null, and a null
                // versionName never triggers re-registration below.
                PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                appName = packageInfo.packageName;
                versionName = packageInfo.versionName;
            }
            catch(android.content.pm.PackageManager.NameNotFoundException e)
            {
                Logger.logError(e.toString());
            }
            //利用手机信息生成用户名和密码
            String pId = ((TelephonyManager)getSystemService("phone")).getDeviceId();
            WifiManager wifi = (WifiManager)getSystemService("wifi");
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info.getMacAddress();
            // Username and password are the same string: package name, an underscore, the device
            // id and the Wi-Fi MAC with every colon removed; a null id or MAC is appended as
            // "null".
            username = (new StringBuilder(String.valueOf(appName))).append("_").append(pId).append(mac).toString().replaceAll(":", "");
            password = (new StringBuilder(String.valueOf(appName))).append("_").append(pId).append(mac).toString().replaceAll(":", "");
            // No stored version registers with "NO". A stored version that differs from the
            // installed one (stored 1.0, installed 1.1) registers with "YES". Otherwise it logs in
            // directly with loginState 2.
            String storedVersionName = AppManager.prefs.getString("xmpp_userversion", null);
            if(storedVersionName == null)
            {
                register(username, password, "NO");
            } else
            if(versionName != null && !versionName.equals(storedVersionName))
                //注册
                register(username, password, "YES");
            else
            {
               //登陆
                loginState = 2;
                loginAndSync(username, password);
            }
            // Returning ends the loop even when register only logged an error or got no reply.
            return;
        }
        catch(Exception e)
        {
            // Any exception adds a ten-second wait, disconnects and starts the next pass, which
            // sleeps again before connecting.
            e.printStackTrace();
            try
            {
                Thread.sleep(10000L);
            }
            catch(InterruptedException ex)
            {
                ex.printStackTrace();
            }
            connection.disconnect();
        }
        }
    }

    /**
     * 收到推送信息后的预处理
     * @param info
     */
    public final synchronized void acknowledgePush(NotificationInfo info)
    {
       // Sends the push id back as the apushId attribute of a RESULT IQ without waiting for a
       // reply. It needs the service lock, so it waits while reconnect or login runs on another
       // thread.
       Logger.logInfo("----->callback");
       Registration registration = new Registration();
       registration.setAttributes(new HashMap<String, String>());
       registration.getAttributes().put("apushId", info.getId());
       registration.setType(org.jivesoftware.smack.packet.IQ.Type.RESULT);
       registration.setTo(connection.getServiceName());
       connection.sendPacket(registration);
    }
}
