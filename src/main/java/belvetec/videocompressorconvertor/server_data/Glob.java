/*
 * Holds the app name plus store, developer-page and privacy-policy links as static strings. None
 * is final, and rate_url ends at id=, so a package name must be appended.
 */
package belvetec.videocompressorconvertor.server_data;

public class Glob
{
  public static String app_name = "Video Compressor";
  
  public static String rate_url= "https://play.google.com/store/apps/details?id=";
  
  public static String acc_link = "https://play.google.com/store/apps/developer?id=Sample+Developer";
  
  public static String privacy_link = "https://privacy.example/policy.html";

}
