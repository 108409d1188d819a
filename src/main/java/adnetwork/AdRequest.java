package adnetwork;

/** Options of one ad load; the networks here take none. */
public class AdRequest {
}
