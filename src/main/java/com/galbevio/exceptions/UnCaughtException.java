package com.galbevio.exceptions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.util.Log;

import com.galbevio.callerapp.R;
import com.galbevio.svc.GalbevioCallerService;
import com.galbevio.svc.GalbevioCustomerService;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Locale;

/**
 * Uncaught-exception handler that builds a text report of device details and the stack trace,
 * writes it to the log and hands the crash on to the handler it replaced. Only one of the two
 * service fields is set, depending on which constructor ran.
 */
public class UnCaughtException implements Thread.UncaughtExceptionHandler  {

	/**
	 * TAG
	 */
	private static final String TAG = "UnCaughtException" ;
	
	/**
	 * Caller Service
	 */
	private GalbevioCallerService galbeVioDriverServiceCaller;

	/**
	 * Customer Service
	 */
	private GalbevioCustomerService galbeVioDriverService;
	
	/**
	 * Application Context
	 */
	private Context context ;

	/**
	 * The handler installed before this one, which the crash is handed on to after the report (the
	 * platform's ends the process). A handler of this class, installed again on a later connect,
	 * is not kept, so each crash is reported once.
	 */
	private final Thread.UncaughtExceptionHandler defaultHandler = previousHandler();

	/**
	 * Constructor
	 * @param ctx
	 * @param galbeVioDriverServiceCaller
	 */
	public UnCaughtException(Context ctx, GalbevioCallerService galbeVioDriverServiceCaller){
		this.context = ctx;
		this.galbeVioDriverServiceCaller = galbeVioDriverServiceCaller;
	}

	/**
	 * Constructor
	 * @param ctx
	 * @param galbeVioDriverService
	 */
	public UnCaughtException(Context ctx, GalbevioCustomerService galbeVioDriverService){
		this.context = ctx;
		this.galbeVioDriverService = galbeVioDriverService;
	}

	private static Thread.UncaughtExceptionHandler previousHandler() {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		return current instanceof UnCaughtException ? ((UnCaughtException) current).defaultHandler : current;
	}

	/**
	 * get Status from storage
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private StatFs getStatFs() {
		// Statistics for the internal data partition, not external storage.
		File path = Environment.getDataDirectory();
		return new StatFs(path.getPath());
	}

	/**
	 * get memory size
	 * @param stat
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private long getAvailableInternalMemorySize(StatFs stat) {
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Both values are held as long before multiplying, so large partitions don't overflow int:
		// 2,000,000 blocks of 4096 bytes give 8,192,000,000 bytes.
		return availableBlocks * blockSize;
	}

	/**
	 * get total internal memory size
	 * @param stat
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private long getTotalInternalMemorySize(StatFs stat) {
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	/**
	 * add informations
	 * @param msg
	 */
	private void addInformation(StringBuilder msg){
		msg.append("Locale: ").append(Locale.getDefault()).append('\n');
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi;
			// Version
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			msg.append("Version: ").append(pi.versionName).append('\n');
			msg.append("Package: ").append(pi.packageName).append('\n');
		} catch (Exception e) {
			Log.e("CustomExceptionHandler", "Error", e);
			msg.append("Could not get Version information for ").append(context.getPackageName());
		}
		msg.append("Phone Model: ").append(android.os.Build.MODEL).append('\n');
		msg.append("Android Version: ").append(android.os.Build.VERSION.RELEASE).append('\n');
		msg.append("Board: ").append(android.os.Build.BOARD).append('\n');
		msg.append("Brand: ").append(android.os.Build.BRAND).append('\n');
		msg.append("Device: ").append(android.os.Build.DEVICE).append('\n');
		msg.append("Host: ").append(android.os.Build.HOST).append('\n');
		msg.append("ID: ").append(android.os.Build.ID).append('\n');
		msg.append("Model: ").append(android.os.Build.MODEL).append('\n');
		msg.append("Product: ").append(android.os.Build.PRODUCT).append('\n');
		msg.append("Type: ").append(android.os.Build.TYPE).append('\n');
		StatFs stat = getStatFs();
		msg.append("Total Internal memory: ").append(getTotalInternalMemorySize(stat)).append('\n');
		msg.append("Available Internal memory: ").append(getAvailableInternalMemorySize(stat)).append('\n');
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		// Everything down to Throwable is caught, so a failure while building the report is logged
		// instead of escaping the handler.
		try {
			StringBuilder msg = new StringBuilder();

			Date dt = new Date();
			msg.append( '\n') ;
			msg.append( "**** Start of current Report ***" ).append('\n');
			msg.append( "Error Report collected on : ").append(dt.toString()).append('\n');
			msg.append( '\n' ) ;
			msg.append( "Informations :" ).append('\n');

			addInformation(msg);

			msg.append('\n').append('\n');
			msg.append( "Queue:\n" ) ;

			final Writer result = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(result);

			// The stack trace, including its causes, is rendered into a string through the
			// PrintWriter.
			exception.printStackTrace(printWriter);
			msg.append(result.toString());

			printWriter.close();
			msg.append('\n');
			msg.append( "**** End of current Report ***" ).append('\n');

			// The finished report goes to the log.
			Log.e(UnCaughtException.class.getName(),
					String.format("Error while sendError %s", msg.toString()));

		}
		catch( Throwable t ) {
			Log.e(UnCaughtException.class.getName(),
					"Error while sending error", t);
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, exception);
		}
	}

	/**
	 * Shows a generic error dialog on a new thread; the msg argument does not appear in the dialog
	 * text.
	 */
	public void sendError( StringBuilder msg) {
		try {
			final AlertDialog.Builder builder = new AlertDialog.Builder(context);

			new Thread("AlertDialogThread") {
				public void run() {
					// The thread needs a Looper before the dialog can be built and shown, and
					// loop() then keeps the thread running to dispatch the dialog's events.
					Looper.prepare();

					builder.setTitle(context.getText(R.string.unexcpected_error));
					builder.create();
					builder.setPositiveButton(context.getText(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							try {
								// Pressing OK waits two seconds on the dialog thread, then ends
								// the whole process with status 0.
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							System.exit(0);
						}
					});
					builder.setMessage(context.getText(R.string.some_unexcpected_error_occurred));
					builder.show();

					Looper.loop();
				}
			}.start();
		}
		catch( Exception ex )
		{
			Log.e(TAG,
					"Could not display error dialog", ex);
		}
	}
}
