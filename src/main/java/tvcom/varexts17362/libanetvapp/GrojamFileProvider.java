package tvcom.varexts17362.libanetvapp;

import androidx.core.content.FileProvider;

/**
 * FileProvider main class
 */
public class GrojamFileProvider extends FileProvider {
}
