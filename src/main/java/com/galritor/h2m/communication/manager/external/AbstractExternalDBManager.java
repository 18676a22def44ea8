package com.galritor.h2m.communication.manager.external;

import com.galritor.graphics.ImageFile;
import com.galritor.h2m.AppConstants;
import com.galritor.h2m.AppInstance;
import com.galritor.h2m.beans.MediumSupport;
import com.galritor.h2m.beans.MovieMedium;
import com.galritor.h2m.communication.token.ResultType;
import com.galritor.h2m.communication.token.WebSiteMediumToken;
import com.galritor.h2m.data.SupportDataBase;
import com.galritor.utils.net.NetFileImport;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import org.json.simple.parser.ParseException;

/**
 * What every web site manager does: search titles and build a movie from a result, with the
 * image saved under the medium's id.
 */
public abstract class AbstractExternalDBManager {

    public abstract MovieMedium buildMovieFromWebWithSupport(WebSiteMediumToken token, MediumSupport support, boolean isLive) throws IOException, ParseException;

    public abstract List<ExternalDBResult> search(String text);

    public abstract List<ExternalDBResult> search(String text, ResultType... filter);

    /**
     * Where a medium's downloaded image goes: a live preview goes to the system's temporary
     * folder, a kept one to the user's media images folder.
     */
    protected String getImagePath(String mediumId, boolean isLive) {
        String dir = isLive ? System.getProperty("java.io.tmpdir") + File.separator : AppConstants.DEFAULT_MEDIA_IMAGES_PATH;
        new File(dir).mkdirs();
        return dir + mediumId.replaceAll("[^A-Za-z0-9._-]", "_") + ".jpg";
    }

    /** Downloads the image at the address to the medium's image path. */
    protected ImageFile getImageFile(String url, String mediumId, boolean isLive) throws IOException {
        String path = getImagePath(mediumId, isLive);
        HttpURLConnection connection = NetFileImport.getConnectionFromURL(url, "GET");
        try (java.io.InputStream in = connection.getInputStream()) {
            java.nio.file.Files.copy(in, new File(path).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } finally {
            connection.disconnect();
        }
        return new ImageFile(path);
    }

    protected SupportDataBase getSupportDB() {
        return AppInstance.getInstance().getSupportDataBase();
    }

    /** The value, or the default where the value is null. */
    protected static String nn(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }
}
