/*
 * Static app-wide state and helpers. log writes only while printlog is true; it starts false and
 * nothing here changes it. The class also holds screen ids and status flags, where compressedvideo
 * and previewactivity share the value 1, and bitrate and resolution percentages for small, medium
 * and large files.
 */
package belvetec.videocompressorconvertor.utilsx;

import android.media.MediaMetadataRetriever;
import android.util.Log;

public class Utils 
{
	private static String TAG ="videoxyz123";
	private static String folderpath;
	private static boolean printlog=false;
	public static int splashscreen=0,browse_video =2, compressedvideo=1 ,previewactivity = 1;

	public static int allvideo =0;
	public static boolean ffmpegcommandcomplite  = false , activity_in_pause = true;
	
	public static int smallfile_bitrate_percentage =10 ;
	public static int mediumfile_bitrate_percentage =30 ;
	public static int largeile_bitrate_percentage =70 ;

	public static int small_file_resolution_percentage =30 ;
	
	public static int mediumfile_resolution_percentage =50 ;
	
	public static int largefile_resolution_percentage =90 ;
	
	public static void log(String heading, String message)
	{
		if(printlog)
		{
			// Logs at error level under one fixed tag, so every message filters together, with the
			// heading and message joined by a colon.
			Log.e(TAG,heading+" : "+message);
		}
	}

	/**
	 * Frees the retriever's native resources; newer platforms declare an IOException here, which
	 * is ignored.
	 */
	public static void release(MediaMetadataRetriever retriever)
	{
		try
		{
			retriever.release();
		}
		catch (Exception e)
		{
		}
	}

}
