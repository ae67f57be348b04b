package belvetec.videocompressorconvertor.models;

import java.io.File;

/**
 * One video of the app folder: its path, its duration text and its last-modified time.
 */
public class FileModel {
    private String path;
    private String duration_final;
    private long last_modify;

    /**
     * The path and the last-modified time are read once here, so later changes to the file are not
     * seen. File.lastModified gives 0 for a missing file.
     */
    public FileModel(File file, String duration_final) {
        this.path = file.getPath();
        this.duration_final = duration_final;
        this.last_modify = file.lastModified();
    }

    public String getPath() {
        return path;
    }

    public String getDuration_final() {
        return duration_final;
    }

    public long getLast_modify() {
        return last_modify;
    }
}
