package host;

import org.robolectric.Robolectric;

import host.media.MediaStoreStub;

import java.io.File;

/** Puts the MediaStore stand-in in place of Android's media provider, for the start and the tests. */
public class MediaStoreSetup {

    /** Registers the stand-in for authority "media", serving the images below folder (made if missing). */
    public static MediaStoreStub register(File folder) {
        MediaStoreStub provider = Robolectric.setupContentProvider(MediaStoreStub.class, "media");
        provider.setFolder(folder);
        return provider;
    }
}
