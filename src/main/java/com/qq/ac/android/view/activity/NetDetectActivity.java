/*
 * Runs a network self-check screen that fills a list with result cards, each with a title, a pass
 * or fail flag and lines of detail. The feedback, device and local network cards are built on the
 * main thread during creation. Three pool tasks then probe the API host by raw socket and fetch a
 * chapter list and an image over HTTP. Each task posts its card back through the shared handler.
 * Every card is added through addResultItem, which keeps the activity list and the adapter list in
 * step and must run on the main thread.
 */
package com.qq.ac.android.view.activity;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.network.ApiHostSwitcher;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.library.manager.ThreadPoolManager;
import com.qq.ac.android.network.NetworkManager;
import com.qq.ac.android.utils.StringFormatUtils;
import app.dialog2.ApiClient;
import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;
import com.tencent.qmethod.pandoraex.monitor.LocationMonitor;
import com.tencent.qmethod.pandoraex.monitor.NetworkMonitor;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class NetDetectActivity extends BaseActionBarActivity
{

	ListView listView;
	ResultAdapter adapter;
	LinearLayout backButton;
	Handler handler;
	/**
	 * Holds the same cards as the adapter's own list; both grow only through addResultItem.
	 */
	ArrayList<ResultItem> resultItems = new ArrayList<NetDetectActivity.ResultItem>();
	/**
	 * Maps the code returned by the network state manager to a label and a connected flag; it is
	 * filled in initNetworkTypes before createNetworkItem reads it.
	 */
	private HashMap<Integer, NetworkType2> networkTypes = new HashMap<Integer, NetworkType2>();

	@Override
	public void onNewCreate(Bundle savedInstance)
	{
		setContentView(LayoutRes2.activity_netdetect);
		backButton = (LinearLayout) findViewById(ViewIds.btn_actionbar_back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		listView = (ListView) findViewById(ViewIds.net_dect);
		adapter = new ResultAdapter();
		// resultItems is still empty here, so addItems copies nothing and the adapter starts with
		// an empty list.
		adapter.addItems(resultItems);
		listView.setAdapter(adapter);
		// A no-argument Handler binds to the looper of the thread that creates it, the main thread
		// here, so background tasks can post cards that are then added on the UI thread.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				ResultItem item = (ResultItem) msg.obj;
				addResultItem(item);
			}

		};

		ResultItem feedBack = createFeedbackItem();
		addResultItem(feedBack);

		ResultItem deviceInfo = createDeviceInfoItem();
		addResultItem(deviceInfo);

		// Must run before createNetworkItem, which looks its result up in networkTypes.
		initNetworkTypes();
		ResultItem networkInfo = createNetworkItem();
		addResultItem(networkInfo);
		// The three tasks run after the handler is assigned, since each posts through it; their
		// cards may arrive in any order.
		ThreadPoolManager.getComicExecutor().execute(new ServerConnectTask());
		ThreadPoolManager.getComicExecutor().execute(new ChapterTestTask());
		ThreadPoolManager.getComicExecutor().execute(new ImageTestTask());
	}

	private void initNetworkTypes()
	{
		// Only code 0 is marked as not connected; codes 1 to 4 are mobile, 5 is Wi-Fi and 6 is
		// unknown.
		networkTypes.put(0, new NetworkType2(
				"无网络", false));// 无网络
		networkTypes.put(1, new NetworkType2(
				"2G网络", true));// 2G网络
		networkTypes.put(2, new NetworkType2(
				"3G网络", true));// 3G网络
		networkTypes.put(3, new NetworkType2("4G网络",
				true));// 4G网络
		networkTypes.put(4, new NetworkType2("5G网络",
				true));// 5G网络
		networkTypes.put(6, new NetworkType2(
				"未知网络", true));// 未知网络
		networkTypes.put(5, new NetworkType2(
				"WIFI网络", true));
	}

	private ResultItem createNetworkItem()
	{
		ResultItem item = new ResultItem();
		item.title = "网络环境";
		int networkType = NetworkStateManager.getInstance().getNetType();
		item.success = true;
		NetworkType2 network = networkTypes
				.get(networkType);
		StringBuilder sb = new StringBuilder();
		sb.append("联网类型：");
		sb.append(network.name);
		String ip = "";
		// Replaces the true set just above, so the card starts as passed only when the mapped type
		// is connected.
		item.success = network.connected;
		item.details.add(sb.toString());
		// 填入提供商信息;
		ip = addCarrierInfo(item, networkType, ip);
		// wifi网络需单独获取IP
		ip = getWifiIp(networkType, ip);
		// The gateway comes from the Wi-Fi DHCP data whatever the current network type is.
		String networkGateway = getWifiGatewayIp();
		addGatewayInfo(item, networkGateway);
		addIpInfo(item, ip);
		// Runs after the detail lines are added and can only turn success to false: a null or
		// empty IP or a null gateway fails the card.
		updateResultStatus(item, ip, networkGateway);
		addProxyInfo(item);
		return item;
	}

	/**
	 * Only mobile types 1 to 4 take the first non-loopback interface address; other types return
	 * ip unchanged, so Wi-Fi relies on getWifiIp and types 0 and 6 stay empty and fail.
	 */
	private String addCarrierInfo(ResultItem item, int networkType, String ip) {
		if (networkType == 1
				|| networkType == 2
				|| networkType == 3
				|| networkType == 4) {
			// 填入提供商信息;
			ip = getLocalIpAddress();
			String carrierName = getCarrierName();
			if (carrierName == null) {
				item.details.add("运营商：未知");

			} else {
				// getCarrierName returns null only for an unrecognised subscriber prefix, which is
				// handled by the branch above.
				item.details.add("运营商: " + carrierName);
			}
		}
		return ip;
	}

	private void addProxyInfo(ResultItem item)
	{
		// A null default host is read as no proxy configured.
		String ph = Proxy.getDefaultHost();
		if (ph != null)
		{
			String proxy = "代理被设置为:" + ph;
			item.details.add(proxy);
		} else
		{
			item.details.add("未检测使用代理");
		}
	}

	private void updateResultStatus(ResultItem item, String ip,
			String gateway)
	{
		if (ip == null || gateway == null || ip.equals(""))
		{
			item.success = false;
		}
	}

	private void addIpInfo(ResultItem item, String ip)
	{
		if (ip == null || ip.equals(""))
		{
			item.details.add("获取IP失败");
		}else{
			item.details.add("IP为：" + ip);
		}
	}

	private void addGatewayInfo(ResultItem item, String networkGateway)
	{
		if (networkGateway == null)
		{
			item.details.add("获取网关失败");
		} else
		{
			item.details.add("网关IP为：" + networkGateway);
		}
	}

	/**
	 * Only type 5 reads the IP from the Wi-Fi connection info; if that info is null, the incoming
	 * ip is returned unchanged.
	 */
	private String getWifiIp(int networkType, String ip){
		if (networkType == 5)
		{
			WifiManager wifiManager = (WifiManager) Pandora.getSystemService(getApplicationContext(), Context.WIFI_SERVICE);
			if (!wifiManager.isWifiEnabled())
			{
				wifiManager.setWifiEnabled(true);
			}
			WifiInfo connectionInfo = LocationMonitor.getConnectionInfo(wifiManager);
			if (connectionInfo != null)
			{
				int ipAddress = NetworkMonitor.getIpAddress(connectionInfo);
				ip = intToIp(ipAddress);
			}
		}
		return ip;
	}

	private static String intToIp(int i)
	{

		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}

	private ResultItem createDeviceInfoItem()
	{
		ResultItem item = new ResultItem();
		item.title = "设备及SD卡消息";
		// 系统版本
		String systemEdition = "Android 系统:" + Build.VERSION.RELEASE;
		item.details.add(systemEdition);
		// 设备型号
		String deviceModel = "设备型号：" + Build.BRAND + DeviceInfoMonitor.getModel();
		item.details.add(deviceModel);

		// 版本号
		String version = "版本号：" + (DeviceManager.getInstance().getVersionName());
		item.details.add(version);

		String sdCard = "存储路径:" + PathManager.getComicDownloadPath();
		item.details.add(sdCard);

		return item;
	}

	/**
	 * Marked as failed so it shows the failure icon; it carries a title and no detail lines.
	 */
	private ResultItem createFeedbackItem()
	{
		ResultItem item = new ResultItem();
		item.title = "反馈请加示例应用微信公众号：sample_account";
		item.success = false;
		return item;
	}

	/**
	 * Adds to both lists, because the adapter holds its own list, then refreshes the view; it must
	 * run on the main thread.
	 */
	private void addResultItem(ResultItem item)
	{
		resultItems.add(item);
		adapter.items.add(item);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Resolves every address of the current API host and opens a TCP connection to port 80 on
	 * each, adding one success or failure line per address.
	 */
	class ServerConnectTask implements Runnable
	{

		@Override
		public void run()
		{

			ResultItem item = new ResultItem();
			item.success = true;
			item.title = "服务器连接情况";
			Socket socket = null;
			try
			{
				// An unresolvable host ends here as UnknownHostException, so the card fails with
				// the exception message and no per-address lines.
				InetAddress[] address = InetAddress.getAllByName(ApiHostSwitcher.INSTANCE.getApiHost());
				for (InetAddress ipAdd : address)
				{
					String ip = ipAdd.getHostAddress();
					socket = new Socket();
					// A connect that cannot finish within 1000 ms throws an IOException, which
					// leaves the loop, so any remaining addresses are not tried.
					socket.connect(new InetSocketAddress(ipAdd, 80), 1000);
					socket.setSoTimeout(1000);
					if (!socket.isConnected())
					{
						item.success = false;
						item.details.add("访问" + ip + "失败");
					}else{
						item.details.add("访问" + ip + "成功");
					}
					try
					{
						socket.close();
					} catch (IOException e)
					{
						e.printStackTrace();
					}
					// Cleared after closing so the finally block closes only a socket left open by
					// an exception.
					socket = null;
				}
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
				item.success = false;
				item.details.add(e.getMessage());
			} catch (SocketException e)
			{
				e.printStackTrace();
				item.success = false;
				item.details.add(e.getMessage());
			} catch (IOException e)
			{
				item.success = false;
				e.printStackTrace();
				item.details.add(e.getMessage());
			} finally{
				if (socket != null)
				{
					try
					{
						socket.close();
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			// The card is posted in every outcome, since the handler call follows the try block.
			Message msg = new Message();
			msg.obj = item;
			handler.sendMessage(msg);
		}

	}
	
	class ChapterTestTask implements Runnable{

		@Override
		public void run()
		{

			String baseUrl = ApiClient.BASE_URL;
			String version = DeviceManager.getInstance().getVersionName();
			// Builds the chapter list URL from the base URL, the app version name and fixed comic
			// and paging values.
			baseUrl += (version + "/Comic/comicChapterList/comic_id/505436/page/1/listcnt/100");
			HttpResult result = fetchUrl(baseUrl);
			ResultItem item = new ResultItem();
			item.success = result.success;
			item.title = item.success ? "获取章节成功" : "获取章节失败";
			item.details.add(result.message);
			Message msg = new Message();
			msg.obj = item;
			handler.sendMessage(msg);
	
		}
		
	}
	
	/**
	 * Fetches one fixed image URL through the same fetchUrl path as the chapter test.
	 */
	class ImageTestTask implements Runnable{

		@Override
		public void run()
		{

			String imgUrl = "https://img.example/vertical/0/13_14_14_2908dee17c39620a5185ac95767f6583_1497334441884.jpg/420";
			HttpResult result = fetchUrl(imgUrl);
			ResultItem item = new ResultItem();
			item.success = result.success;
			item.title = item.success ? "获取图片成功" : "获取图片失败";
			item.details.add(result.message);
			Message msg = new Message();
			msg.obj = item;
			handler.sendMessage(msg);
	
		}
		
	}
	
	/**
	 * Walks all interfaces and returns the first non-loopback address, which may be IPv4 or IPv6;
	 * it returns null when none is found or any exception is thrown.
	 */
	public String getLocalIpAddress()
	{
		try
		{
			for (Enumeration<NetworkInterface> en = NetworkMonitor.getNetworkInterfaces(); en != null
					&& en.hasMoreElements();)
			{
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = NetworkMonitor.getInetAddresses(intf); enumIpAddr
						.hasMoreElements();)
				{
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress())
					{
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * 获得WifiGatewayIp
	 */

	public String getWifiGatewayIp()
	{
		// Returns null only when the DHCP info is null; otherwise the gateway int is formatted as
		// a dotted address.
		WifiManager wifiManager = (WifiManager) Pandora.getSystemService(getApplicationContext(), Context.WIFI_SERVICE);
		DhcpInfo dhcp = NetworkMonitor.getDhcpInfo(wifiManager);
		LocationMonitor.getConnectionInfo(wifiManager);
		if (dhcp != null)
		{
			return Formatter.formatIpAddress(dhcp.gateway);
		} else
		{
			return null;
		}
	}

	/**
	 * 获取运营商名称
	 */

	public String getCarrierName()
	{
		// The "unknown" default remains when the subscriber id is null or empty or when reading it
		// throws.
		String carrierName = "未知";
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		try
		{
			String operationName = DeviceInfoMonitor.getSubscriberId(telephonyManager);
			// The operator is chosen by the leading digits of the subscriber id; a prefix matching
			// none of the codes gives null.
			if (operationName != null && !operationName.equals(""))
			{
				if (operationName.startsWith("46000")
						|| operationName.startsWith("46002"))
				{
					carrierName = "中国移动";
				} else if (operationName.startsWith("46001"))
				{
					carrierName = "中国联通";
				} else if (operationName.startsWith("46003"))
				{
					carrierName = "中国电信";
				} else
				{
					// 其他运营营运商
					carrierName = null;
				}
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return carrierName;
	}
	
	/**
	 * Runs a blocking call on the caller's thread, so it must not run on the main thread; any
	 * exception becomes a failed result carrying the exception message.
	 */
	public HttpResult fetchUrl(String url){
		Request request = new Request.Builder().url(url).build();
		Response response = null;
		HttpResult result = new HttpResult();
		try{
			response = NetworkManager.Companion.getInstance().getRetrofit().newCall(request).execute() ;
			String json = response.body().string();
			if(response.code() == 200){
				// Caps the preview at 20: a 50-character body passes 20 to truncateByWidth, while
				// an 8-character body passes 8.
				int length  = json.length() <= 20 ? json.length() : 20;
				result.success = true;
				result.message = StringFormatUtils.truncateByWidth(json, length);
			}else{
				result.success = false;
				// The status code and the whole body are joined with no separator.
				result.message = "Http Status Code is " +response.code() + json;
			}
		}catch (IOException e){
			result.message = e.getMessage();
			result.success = false;
		}catch (Exception e) {
			result.success = false;
			result.message = e.getMessage();
		}finally{
			// Closes the response on every path where a call returned, including non-200 replies.
			if(response != null){
				response.close();
			}
		}
		return result;
	}
	
	class ResultItem
	{
		String title;
		boolean success;
		ArrayList<String> details = new ArrayList<String>();
	}

	/**
	 * The view references are fields, so each getView call overwrites them with the views of the
	 * row being bound.
	 */
	class ResultAdapter extends BaseAdapter
	{

		ArrayList<ResultItem> items = new ArrayList<ResultItem>();
		ImageView iconView;
		TextView mainInfoView;
		TextView resultTextView;

		/**
		 * A null or empty argument adds nothing.
		 */
		public void addItems(ArrayList<ResultItem> items)
		{
			if (items != null && !items.isEmpty())
			{
				this.items.addAll(items);
			}
		}

		@Override
		public int getCount()
		{
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return items == null ? null : items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Reuses a recycled row when one is given, so every bound field is set again below.
			if (convertView == null)
			{
				convertView = LayoutInflater.from(NetDetectActivity.this)
						.inflate(LayoutRes2.item_netdetect_listview, parent, false);
			}
			iconView = (ImageView) convertView.findViewById(ViewIds.head_img);
			mainInfoView = (TextView) convertView
					.findViewById(ViewIds.main_info);
			resultTextView = (TextView) convertView
					.findViewById(ViewIds.test_result_text);

			ResultItem item = (ResultItem) getItem(position);
			if (item != null)
			{
				if (!item.success)
				{

					// The icon background is set only on API 16 and above; on older versions a
					// recycled row keeps its previous icon.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
						iconView.setBackground(getResources().getDrawable(
								DrawableRes2.rules_icon));

				} else
				{
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
						iconView.setBackground(getResources().getDrawable(
								DrawableRes2.check_select));

				}
				mainInfoView.setText(item.title);
				String testInfo = "";
				if (item.details != null)
				{
					int size = item.details.size();
					// Each line ends with a newline, so details "a" and "b" show as "a\nb\n".
					for (int i = 0; i < size; i++)
					{
						String message = item.details.get(i);
						testInfo += (message + "\n");
					}
				}

				resultTextView.setText(testInfo);
			}

			return convertView;
		}

	}

	@NotNull
	@Override
	public String getReportPageId() {
		return "NetCheckPage";
	}

	@Override
	public void onUserInteraction() {
		// The monitor is notified before the base activity handles the interaction.
		SilentCallMonitor.onUserInteraction();
		super.onUserInteraction();
	}

	private class NetworkType2 {
		protected String name;
		protected boolean connected;

		public NetworkType2(String name, boolean connected) {
			this.name = name;
			this.connected = connected;
		}
	}

	/**
	 * Set by fetchUrl: on a 200 reply, message is a short preview of the body; otherwise it holds
	 * the status line or the exception message.
	 */
	class HttpResult{
		
		boolean success;
		String message;
	}

}
