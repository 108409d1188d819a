/*
 * Holds one media bucket's name, cover image id, parallel per-image lists of ids, orientations and
 * content URIs, and its grid items.
 */
package app.gallery;

import com.ixlefen.selfie.camera.GridViewItem;

import java.util.ArrayList;
import java.util.List;

public class AlbumItem {

	public int bucketId;
	public String name;
	public long coverId;
	public List<Long> imageIds = new ArrayList<>();
	public List<Integer> orientations = new ArrayList<>();
	public List <String> uris = new ArrayList<>();
	public List <GridViewItem> gridItems;

}
