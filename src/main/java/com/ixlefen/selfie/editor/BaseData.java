package com.ixlefen.selfie.editor;

import java.io.Serializable;

/**
 * The data behind a decoration on the editor canvas (text items extend it); handed to
 * TextEditor.SelectionListener.onTextSelected when such a decoration is touched.
 */
public class BaseData implements Serializable {
}
