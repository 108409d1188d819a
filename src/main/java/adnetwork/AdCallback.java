package adnetwork;

import admanager.core.AdListener;

/** Told the result of an AdManager load. */
public interface AdCallback extends AdListener {
}
