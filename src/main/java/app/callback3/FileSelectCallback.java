/*
 * Callback handed the chosen file Uris together with a list of MIME type strings, both non-null.
 */
package app.callback3;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

public interface FileSelectCallback {
    void onFilesSelected(@NonNull List<Uri> selectedFiles, @NonNull List<String> selectedMimeList);
}
