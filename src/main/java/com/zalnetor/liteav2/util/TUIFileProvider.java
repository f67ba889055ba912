/*
 * Empty subclass of FileProvider that inherits all of its file-sharing behaviour unchanged.
 */
package com.zalnetor.liteav2.util;

import androidx.core.content.FileProvider;

public class TUIFileProvider extends FileProvider {

}
