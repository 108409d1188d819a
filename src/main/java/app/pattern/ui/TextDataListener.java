/*
 * Callback interface that hands one TextData value to onTextData.
 */
package app.pattern.ui;

import com.ixlefen.selfie.editor.TextData;

public interface TextDataListener {
    void onTextData(TextData td);
}
