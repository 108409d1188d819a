package host;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * androidx FileProvider keeps the folders of the first app it served in a static cache; under
 * Robolectric each test has new folders, so a test that makes FileProvider Uris clears it first.
 */
public class FileProviderCache {

    public static void clear() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
