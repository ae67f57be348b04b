package belvetec.videocompressorconvertor.utilsx;

/**
 * Codecs chosen by ConstantsValues for a container; toString() gives the name FFmpeg takes after
 * -vcodec or -acodec.
 */
public enum Codec {
    libx264, vp9, wmv2, mpeg2video, flv1, mp3, libvorbis, wmav2, ac3, mp2, aac,
    /**
     * Fallback for formats without a listed codec: H.264.
     */
    RECOMMENDED {
        // Only toString is overridden, so name() stays "RECOMMENDED" while FFmpeg gets "libx264".
        @Override
        public String toString() {
            return libx264.toString();
        }
    }
}
