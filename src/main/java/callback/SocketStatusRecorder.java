/*
 * Records this app's network state and traffic to a text file while debugging. startListening
 * registers onSocketStatus for NamedCount events tied to the shared instance, and a count of 1
 * calls logNetworkStatus. That method, only when CodePushKeys.debugEnabled is set, writes the
 * connection type and a timestamp into a report. It then hands the report to a worker thread,
 * where writeTrafficReport samples byte counters one second apart and appends the result to
 * net.txt under the "net" storage path.
 */
package callback;

import android.net.TrafficStats;

import app.event.PageTypes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import app.support2.CodePushKeys;

import app.toolkit.RxToolKit;
import app.toolkit.StorageToolKit;
import app.toolkit.ThreadToolKit;
import app.toolkit.LogUtils;

import cybemex.project.MainApplication;

import app.util4.NetworkUtil;

public class SocketStatusRecorder
{
	public static final String TAG = "SocketStatusRecorder";

	public static SocketStatusRecorder instance;

	/**
	 * Passes the current instance to RxToolKit.publish before dropping the reference, so a later
	 * getInstance builds a new one; does nothing when no instance exists.
	 */
	public static void release()
	{
		if (instance != null)
		{
			RxToolKit.publish(instance);
			instance = null;
		}
	}

	public static SocketStatusRecorder getInstance()
	{
		// Creates the instance lazily, checking again inside the class lock so a thread that
		// waited does not replace one created meanwhile.
		if (instance == null)
		{
			synchronized (SocketStatusRecorder.class)
			{
				if (instance == null)
					instance = new SocketStatusRecorder();
			}
		}
		return instance;
	}

	/**
	 * Fallback send counter read from /proc/uid_stat/<uid>/tcp_snd; returns 0 when that uid
	 * directory is absent or on any exception, including a null directory listing.
	 */
	public static Long getUidSendBytes(int uid)
	{
		long uidSendBytes = 0L;

		try
		{
			boolean isUidExsit = Arrays.asList(new File("/proc/uid_stat/").list()).contains(String.valueOf(uid));
			if (!isUidExsit) return 0L;

			File uidPath = new File("/proc/uid_stat/" + uid);

			File rcvFile = new File(uidPath, "tcp_rcv");
			File snd_File = new File(uidPath, "tcp_snd");

			try (BufferedReader rcv_reader = new BufferedReader(new FileReader(rcvFile));
				 BufferedReader snd_reader = new BufferedReader(new FileReader(snd_File)))
			{
				rcv_reader.readLine();
				// Only the first line of tcp_snd is parsed, so a file holding "2048" gives 2048
				// and an empty file gives 0.
				String line = snd_reader.readLine();
				uidSendBytes = Long.valueOf(line != null ? line : "0");
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return uidSendBytes;
	}

	public static void startListening()
	{
		if (instance == null)
			instance = SocketStatusRecorder.getInstance();

		// Subscribes onSocketStatus to NamedCount events keyed to the instance; the instance must
		// exist first, hence the check above.
		RxToolKit.createFromObject(instance, PageTypes.NamedCount.class).action(SocketStatusRecorder::onSocketStatus).register();
	}

	public static void onSocketStatus(PageTypes.NamedCount namedCount)
	{
		int count = namedCount.getCount();
		LogUtils.error(TAG, "================socket status ================= " + count);
		// Only a count of 1 produces a report; every other count is just logged.
		switch (count)
		{
			case 1:
			{
				logNetworkStatus();
			}
		}
	}


	/**
	 * Blocks the calling thread for about a second between two counter samples, so it is run from
	 * the worker pool rather than the event thread.
	 */
	public static void writeTrafficReport(int uid, StringBuilder report, MainApplication appInstance, String storagePath,
										   String fileName)
	{
		long startTime = System.currentTimeMillis(); //获取开始时间

		long startRxBytes = TrafficStats.getUidRxBytes(uid); //获取某个网络UID的接收字节数
		long startSendBytes = TrafficStats.getUidTxBytes(uid); //获取某个网络UID的发送字节数

		// A count of zero or less, which includes TrafficStats reporting unsupported (-1), falls
		// back to the /proc counter.
		if (startSendBytes <= 0)
		{
			startSendBytes = getUidSendBytes(uid);
		}

		try
		{
			Thread.sleep(1000);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
			// Restores the interrupt flag and returns without writing anything.
			Thread.currentThread().interrupt();
			return;
		}

		long endTime = System.currentTimeMillis(); //获取结束时间

		long endRxBytes = TrafficStats.getUidRxBytes(uid);  //结束时的接收字节数
		long endSendBytes = TrafficStats.getUidTxBytes(uid); //结束时的发送字节数

		if (endSendBytes <= 0)
		{
			endSendBytes = getUidSendBytes(uid);
		}

		// The sleep makes the elapsed time about 1000 ms, so integer division gives 1 in the usual
		// case (1003 ms gives 1) and the speeds equal the byte deltas.
		long time = (endTime - startTime) / 1000; //计算时间， s
		long rxData = endRxBytes - startRxBytes; //计算时间 接收的字节数
		long sendData = endSendBytes - startSendBytes; //计算时间 发送的字节数

		long speedRx = rxData / time;  // byte/s 接收 下载
		long speedSend = sendData / time; // byte/s 发送 上传

		// Shifting by 10 divides by 1024 and truncates, so 5000 byte/s becomes 4 kb/s.
		long speedRx_kb = speedRx >> 10; // kb/s
		long speedSend_kb = speedSend >> 10; // kb/s

		// These totals are the cumulative counters at the end sample, not amounts for the
		// interval.
		report.append("total send data: ").append(endSendBytes).append(" bytes").append("\n");
		report.append("total receive data: ").append(endRxBytes).append(" bytes").append("\n");
		report.append("send data in ").append(time).append("s: ").append(sendData).append(" bytes").append("\n");
		report.append("receive data in ").append(time).append("s: ").append(rxData).append(" bytes").append("\n");
		report.append("current send speed: ").append(speedSend).append(" byte/s, ").append(speedSend_kb).append(" kb/s").append("\n");
		report.append("current receive speed: ").append(speedRx).append(" byte/s, ").append(speedRx_kb).append(" kb/s").append("\n");

		FileOutputStream fileOutputStream = null;
		PrintStream printStream = null;

		try
		{
			String storeApth = StorageToolKit.getStoragePath(appInstance, storagePath);
			File storePath = new File(storeApth);
			if (!storePath.exists())
				storePath.mkdirs();

			File netFile = new File(storePath, fileName);
			if (!netFile.exists())
				netFile.createNewFile();

			// Opens in append mode, so each report is added after earlier ones in the same file.
			fileOutputStream = new FileOutputStream(netFile, true);
			printStream = new PrintStream(fileOutputStream);
			printStream.print(report.toString());
			printStream.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (printStream != null)
					printStream.close();

				if (fileOutputStream != null)
					fileOutputStream.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}


	public static void logNetworkStatus()
	{
		if (CodePushKeys.debugEnabled)
		{
			MainApplication appInstance = MainApplication.getApplicationInstance();

			boolean isNetConnect = NetworkUtil.isConnected(appInstance);  // 是否处于连接状态
			boolean isMobile = NetworkUtil.isMobile(appInstance);
			boolean isWifi = NetworkUtil.isWifi(appInstance);


			StringBuilder report = new StringBuilder();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date(System.currentTimeMillis());
			report.append("#===============").append(formatter.format(date)).append("================#").append("\n");
			report.append("current net is connect: ").append(isNetConnect).append("\n");
			report.append("current net is mobile: ").append(isMobile).append("\n");
			report.append("current net is wifi: ").append(isWifi).append("\n");
			final int uid = appInstance.getApplicationInfo().uid;

			// The uid and report are captured for the worker, which appends traffic lines to the
			// same builder before writing it.
			ThreadToolKit.executeOnWorkerPool(() -> writeTrafficReport(uid, report, appInstance, "net", "net.txt"));

		}
	}

}
