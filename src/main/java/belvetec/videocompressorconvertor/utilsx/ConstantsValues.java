/*
 * Maps container formats to the audio and video codec names they accept, and to one preferred
 * codec of each kind, and maps file extensions to FileFormat values. The lookups for required
 * codecs build a new String array on each call and give null for a null or unlisted format. The
 * best-codec lookups fall back to Codec.RECOMMENDED instead. Extension parsing differs by kind:
 * getAudioFormat yields UNKNOWN on no match, while getVideoFormat yields null. The list getters
 * return the shared static arrays themselves, so a caller writing into one changes it for every
 * later caller.
 */
package belvetec.videocompressorconvertor.utilsx;

import java.util.Locale;

public class ConstantsValues

{
    /**
     * Integer labels for three codec choices, held per instance rather than as statics.
     */
    public final int ACTUALCODEC = 0, FASTCODEC = 1, RECOMMENDEDCODEC = 2;
    protected static String emptyString = "";

    /**
     * Names use FileFormat spelling, for example GP3 rather than the 3GP extension, and keep the
     * order written here.
     */
    protected static String[] multiFormats = {"MP4", "F4V", "VOB", "MKV", "3G2", "GP3", "MOV", "M4V"};
    /**
     * Mixes codec identifiers such as subrip and mov_text with extension-like names such as srt
     * and vtt.
     */
    protected static String[] subtitleCodecs = new String[]{"subrip", "ass", "mov_text", "srt", "ssa", "webvtt",
            "vtt"};
    /**
     * Lower-case subtitle file extensions.
     */
    protected static String[] subExtensions = {"srt", "vtt"};

    /**
     * Several formats share a branch: M4V and MTS both give aac and ac3. A format with no case,
     * such as DAT or an audio format like MP3, reaches default and gives null, so callers must
     * check for null before iterating.
     */
    public String[] getAudioCodecsRequiredFor(FileFormat format)
    {
        if (format == null) return null;
        switch (format)
        {
            case AVI:
                return new String[]{"aac", "mp3"};
            case M4V:
            case MTS:
                return new String[]{"aac", "ac3"};
            case MP4:
                return new String[]{"aac", "mp3", "mp2"};
            case MOV:
            case TS:
                return new String[]{"aac", "mp3", "ac3", "mp2"};
            case GP3:
                return new String[]{"aac"};
            case MKV:
                return new String[]{"aac", "mp3", "ac3", "mp2",
                        "libopus", "libvorbis", "flac", "alac"};
            case FLV:
                return new String[]{"aac", "mp3"};
            case WEBM:
                return new String[]{"libvorbis", "libopus"};
            case WMV:
                return new String[]{"wmav1", "wmav2", "wma"};
            case F4V:
                return new String[]{"aac", "mp3"};
            case VOB:
                return new String[]{"ac3", "mp2"};
            case MPEG:
            case MPG:
                return new String[]{"mp3", "mp2"};
            default:
                return null;
        }
    }

    /**
     * For each format that has a case here, the chosen codec's name is one of the entries
     * getAudioCodecsRequiredFor lists for that format. For example, TS gives ac3, which is in its
     * aac, mp3, ac3, mp2 list.
     */
    public Codec getBestAudioCodecFor(FileFormat format)
    {
        // A null format is treated like an unlisted one instead of returning null, so callers
        // always get a Codec.
        if (format == null) return Codec.RECOMMENDED;
        switch (format)
        {
            case AVI:
            case MP4:
            case MKV:
            case MOV:
            case FLV:
            case F4V:
            case MPEG:
            case MPG:
                return Codec.mp3;
            case GP3:
                return Codec.aac;
            case WEBM:
                return Codec.libvorbis;
            case WMV:
                return Codec.wmav2;
            case TS:
            case M4V:
            case MTS:
                return Codec.ac3;
            case VOB:
                return Codec.mp2;
            default:
                return Codec.RECOMMENDED;

        }
    }


    /**
     * Returns FFmpeg encoder names, so the H.264 formats get libx264, whereas
     * getVideoCodecsRequiredFor lists the codec name h264 for them.
     */
    public Codec getBestVideoCodecFor(FileFormat format)
    {
        if (format == null) return Codec.RECOMMENDED;
        switch (format)
        {
            case AVI:
            case M4V:
            case MP4:
            case MKV:
            case GP3:
            case MOV:
            case TS:
            case MTS:
            case F4V:
                return Codec.libx264;
            case WEBM:
                return Codec.vp9;
            case WMV:
                return Codec.wmv2;
            case MPEG:
            case MPG:
            case VOB:
                return Codec.mpeg2video;
            case FLV:
                return Codec.flv1;
            // DAT, DAV, MOD, MOVIE, the audio formats and UNKNOWN all land here.
            default:
                return Codec.RECOMMENDED;
        }
    }


    public String[] getMultiSupportedFormat()
    {

        return multiFormats;
    }

    public String[] getSuportedsubtitlecodecs()
    {
        return subtitleCodecs;
    }

    public String[] getSupportedSubExtensions()
    {
        return subExtensions;
    }


    /**
     * AVI and MKV allow the widest set at five names, while M4V, VOB, MPEG and MPG allow one each.
     * DAT, DAV, MOD, MOVIE and the audio formats give null.
     */
    public String[] getVideoCodecsRequiredFor(FileFormat format)
    {
        if (format == null) return null;
        switch (format)
        {
            case M4V:
                return new String[]{"h264"};
            case MOV:
                return new String[]{"h264", "mpeg4", "mpeg2video", "flv1"};
            case VOB:
            case MPEG:
            case MPG:
                return new String[]{"mpeg2video"};
            case FLV:
                return new String[]{"h264", "flv1"};
            case AVI:
            case MKV:
                return new String[]{"h264", "mpeg4", "mpeg2video", "vp9", "vp8"};
            case WEBM:
                return new String[]{"vp9", "vp8"};
            case MTS:
            case MP4:
            case TS:
                return new String[]{"h264", "mpeg4", "mpeg2video"};
            case GP3:
            case F4V:
                return new String[]{"h264", "mpeg4"};
            case WMV:
                return new String[]{"wmv2", "wmv1", "wmv"};
            default:
                return null;
        }
    }

    /**
     * Compares against each audio name in turn, ignoring case, so "MP3" and "mp3" both give MP3.
     * The extension mp4 maps to the same MP4 value that getVideoFormat uses for video.
     */
    public FileFormat getAudioFormat(String extension)
    {
        if (extension != null)
        {
            if (extension.equalsIgnoreCase("wav"))
                return FileFormat.WAV;
            else if (extension.equalsIgnoreCase("mp3"))
                return FileFormat.MP3;
            else if (extension.equalsIgnoreCase("ogg"))
                return FileFormat.OGG;
            else if (extension.equalsIgnoreCase("ac3"))
                return FileFormat.AC3;
            else if (extension.equalsIgnoreCase("aac"))
                return FileFormat.AAC;
            else if (extension.equalsIgnoreCase("m4a"))
                return FileFormat.M4A;
            else if (extension.equalsIgnoreCase("amr"))
                return FileFormat.AMR;
            else if (extension.equalsIgnoreCase("pcm"))
                return FileFormat.PCM;
            else if (extension.equalsIgnoreCase("flac"))
                return FileFormat.FLAC;
            else if (extension.equalsIgnoreCase("mp4"))
                return FileFormat.MP4;
            else if (extension.equalsIgnoreCase("m4b"))
                return FileFormat.M4B;
        }
        return FileFormat.UNKNOWN;
    }

    public FileFormat getVideoFormat(String extension)
    {
        // Returning before the upper-casing keeps a null extension from throwing there.
        if (extension == null) return null;
        // Matching is case-insensitive because the extension is upper-cased first, in the root
        // locale so that every device locale maps the same letters; unknown extensions give null
        // here, unlike getAudioFormat.
        switch (extension.toUpperCase(Locale.ROOT))
        {
            // Several spellings share one value: M2TS maps to MTS, and 3GPP and 3GP both map to
            // GP3.
            case "MTS":
            case "M2TS":
                return FileFormat.MTS;
            case "FLV":
                return FileFormat.FLV;
            case "MP4":
                return FileFormat.MP4;
            case "AVI":
                return FileFormat.AVI;
            case "WEBM":
                return FileFormat.WEBM;
            case "3GPP":
            case "3GP":
                return FileFormat.GP3;
            case "DAT":
                return FileFormat.DAT;
            case "DAV":
                return FileFormat.DAV;
            case "MKV":
                return FileFormat.MKV;
            case "MPG":
                return FileFormat.MPG;
            case "VOB":
                return FileFormat.VOB;
            case "F4V":
                return FileFormat.F4V;
            case "WMV":
                return FileFormat.WMV;
            case "MOV":
                return FileFormat.MOV;
            case "MPEG":
                return FileFormat.MPEG;
            case "M4V":
                return FileFormat.M4V;
            case "MOD":
                return FileFormat.MOD;
            case "MOVIE":
                return FileFormat.MOVIE;
            case "TS":
                return FileFormat.TS;
            default:
                return null;
        }
    }

}
