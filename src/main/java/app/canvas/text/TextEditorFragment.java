/*
 * Runs a text-entry screen for a canvas editor. The user types into an edit field while toolbar
 * buttons switch between the soft keyboard and three panels for font, text colour and background
 * colour, cycle the alignment, or confirm. Every choice is applied both to the edit field, as a
 * live preview, and to a TextData object whose text, paint and background settings are what the
 * done listener receives. onCreateView wires all views and listeners and fills textData from the
 * "text_data" argument or from a default placement, so the panel, alignment and listener code all
 * assume it has run. The mode numbers double as indices into the toolbar button array.
 */
package app.canvas.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.canvas.editor.ui.adapter.ColorAdapter;
import app.canvas.editor.util.FontLoader;
import com.ixlefen.selfie.editor.TextData;
import com.ixlefen.selfie.policy.CustomEditText;
import com.ixlefen.selfie.ui.activity.MyPaint;
import com.filter.forMusically.R;

public class TextEditorFragment extends Fragment {
    /**
     * Current alignment index, as set by setAlignment: 0 left, 1 centre, 2 right. The align button
     * moves it on with (alignment + 1) % 3.
     */
    public int alignment = 0;
    public ImageView alignButton;
    public View.OnClickListener clickListener = new ToolbarClickListener();
    public SeekBar.OnSeekBarChangeListener seekListener = new SeekListener();
    public ImageView colorButton;
    public View colorContainer;
    public GridView colorGrid;
    public GridView bgColorGrid;
    public ImageView bgColorButton;
    public View bgColorContainer;
    public FontAdapter fontAdapter;
    public GridView fontGrid;
    public Activity hostActivity;
    public ImageView fontButton;
    public ImageView keyboardButton;
    public ImageView okButton;
    public TextDoneListener textDoneListener;
    public CustomEditText textEdit;
    public TextData textData;
    /**
     * Filled in onCreateView in the order keyboard, font, colour, background.
     * highlightToolbarButton indexes this array directly by mode, so this order and the mode
     * values below must stay in step.
     */
    public View[] toolbarButtons = new View[4];
    /**
     * Panel modes passed to showPanel. Their values 0 to 3 are also toolbarButtons indices, so a
     * new mode needs a matching button slot.
     */
    public int modeKeyboard = 0;
    public int modeFont = 1;
    public int modeColor = 2;
    public int modeBackground = 3;

    /**
     * Called when the user confirms non-empty text. It is handed the fragment's own textData
     * field, the same object the fragment keeps editing.
     */
    public interface TextDoneListener {
        void onTextDone(TextData textData);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested again on every resume, so typed input goes to the edit field rather
        // than to a toolbar button.
        this.textEdit.requestFocus();
    }

    /**
     * Handles taps on the six toolbar buttons by view id. The font, colour and background buttons
     * hide the soft keyboard before showing their panel, so the panel is not left under the
     * keyboard. Ids it does not match are ignored.
     */
    public class ToolbarClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.text_lib_font) {
                ((InputMethodManager) TextEditorFragment.this.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(TextEditorFragment.this.textEdit.getWindowToken(), 0);
                TextEditorFragment.this.showPanel(TextEditorFragment.this.modeFont);
                return;
            } else if (id == R.id.text_lib_keyboard) {
                // The panels are hidden first, then the keyboard is toggled.
                TextEditorFragment.this.showPanel(TextEditorFragment.this.modeKeyboard);
                ((InputMethodManager) TextEditorFragment.this.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                return;
            } else if (id == R.id.text_lib_color) {
                ((InputMethodManager) TextEditorFragment.this.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(TextEditorFragment.this.textEdit.getWindowToken(), 0);
                TextEditorFragment.this.showPanel(TextEditorFragment.this.modeColor);
                return;
            } else if (id == R.id.text_lib_bg_color) {
                ((InputMethodManager) TextEditorFragment.this.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(TextEditorFragment.this.textEdit.getWindowToken(), 0);
                TextEditorFragment.this.showPanel(TextEditorFragment.this.modeBackground);
                return;
            } else if (id == R.id.text_lib_align) {
                // Cycles left, centre, right. From 2, (2 + 1) % 3 gives 0, which is left again.
                TextEditorFragment.this.setAlignment((TextEditorFragment.this.alignment + 1) % 3);
                return;
            } else if (id == R.id.text_lib_ok) {
                // textData.text is kept current by the TextWatcher, which stores the placeholder
                // whenever the field is empty. An empty field therefore arrives here as "Preview
                // Text".
                String text = TextEditorFragment.this.textData.text;
                // Rejects the placeholder (compared case-insensitively, so a typed "preview text"
                // is rejected too) and empty text. It shows a centred toast and returns before the
                // listener is notified.
                if (text.compareToIgnoreCase("Preview Text") == 0 || text.length() == 0) {
                    // hostActivity is normally set in onCreateView. This falls back to
                    // getActivity() so the toast still has a context.
                    if (TextEditorFragment.this.hostActivity == null) {
                        TextEditorFragment.this.hostActivity = TextEditorFragment.this.getActivity();
                    }
                    Toast toast = Toast.makeText(TextEditorFragment.this.hostActivity, TextEditorFragment.this.getString(R.string.canvas_text_enter_text), Toast.LENGTH_LONG);
                    // Halving the default offsets keeps the toast close to the exact centre.
                    toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                    toast.show();
                    return;
                }
                if (text.length() == 0) {
                    TextEditorFragment.this.textData.text = "Preview Text";
                } else {
                    TextEditorFragment.this.textData.text = text;
                }
                // The listener is optional. Without one, confirming only hides the keyboard.
                if (TextEditorFragment.this.textDoneListener != null) {
                    TextEditorFragment.this.textDoneListener.onTextDone(TextEditorFragment.this.textData);
                }
                ((InputMethodManager) TextEditorFragment.this.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(TextEditorFragment.this.textEdit.getWindowToken(), 0);
                return;
            } else {
                return;
            }
        }
    }

    /**
     * Values other than 1 and 2 fall back to left. The edit field and the paint are kept in step,
     * so the preview matches the rendered text.
     */
    public void setAlignment(int alignment) {
        int gravity;
        this.alignment = alignment;
        Paint.Align align = Paint.Align.LEFT;
        int baseGravity = Gravity.LEFT;
        int icon = R.drawable.esc_ic_text_lib_align_left;
        if (alignment == 1) {
            align = Paint.Align.CENTER;
            baseGravity = Gravity.CENTER;
            icon = R.drawable.esc_ic_text_lib_align_center;
        }
        // Checked after the centre case, so only 2 reaches RIGHT. For 1, the else branch keeps the
        // centre gravity chosen above.
        if (alignment == 2) {
            align = Paint.Align.RIGHT;
            icon = R.drawable.esc_ic_text_lib_align_right;
            gravity = Gravity.RIGHT;
        } else {
            gravity = baseGravity;
        }
        this.textEdit.setGravity(gravity);
        // Stored on the paint. onCreateView passes this paint to MyPaint.getAlignment to restore
        // the index when a saved TextData is reopened.
        this.textData.paint.setTextAlign(align);
        this.alignButton.setImageResource(icon);
    }

    public void setTextDoneListener(TextDoneListener textDoneListener) {
        this.textDoneListener = textDoneListener;
    }

    /**
     * One instance serves both opacity seek bars, which it tells apart by id. Progress outside 0
     * to 255 is ignored, and any other id falls into the empty branch.
     */
    public class SeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int id = seekBar.getId();
            if (id == R.id.seekbar_text_color_opacity) {
                if (progress >= 0 && progress <= 255) {
                    // Alpha is set on the paint first, and the field then takes the paint's full
                    // colour. The preview therefore shows the same translucency as the paint.
                    TextEditorFragment.this.textData.paint.setAlpha(progress);
                    TextEditorFragment.this.textEdit.setTextColor(TextEditorFragment.this.textData.paint.getColor());
                }
            } else if (id != R.id.seekbar_text_background_color_opacity) {
            } else {
                if (progress >= 0 && progress <= 255) {
                    // Background alpha is kept on TextData. getBackgroundColor is read back so the
                    // field shows the colour TextData now reports.
                    TextEditorFragment.this.textData.setBackgroundAlpha(progress);
                    TextEditorFragment.this.textEdit.setBackgroundColor(TextEditorFragment.this.textData.getBackgroundColor());
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Resets every toolbar button to the selector background, then marks the one at index as
     * pressed. index must be 0 to 3, and each slot must already be filled by onCreateView; the
     * null check only guards the array itself.
     */
    public void highlightToolbarButton(int index) {
        if (this.toolbarButtons != null) {
            for (View button : this.toolbarButtons) {
                button.setBackgroundResource(R.drawable.esc_text_lib_toolbar_button_selector);
            }
            this.toolbarButtons[index].setBackgroundResource(R.color.text_lib_toolbar_button_bg_pressed);
        }
    }

    /**
     * At most one panel is visible. Keyboard mode hides all three panels. An unknown mode changes
     * nothing.
     */
    public void showPanel(int mode) {
        if (mode == this.modeKeyboard) {
            this.fontGrid.setVisibility(View.GONE);
            this.colorContainer.setVisibility(View.GONE);
            this.bgColorContainer.setVisibility(View.GONE);
            // Keyboard mode still highlights its own button, so one toolbar button is marked for
            // each known mode.
            highlightToolbarButton(this.modeKeyboard);
        } else if (mode == this.modeFont) {
            this.fontGrid.setVisibility(View.VISIBLE);
            this.colorContainer.setVisibility(View.GONE);
            this.bgColorContainer.setVisibility(View.GONE);
            highlightToolbarButton(this.modeFont);
        } else if (mode == this.modeColor) {
            this.fontGrid.setVisibility(View.GONE);
            this.colorContainer.setVisibility(View.VISIBLE);
            this.bgColorContainer.setVisibility(View.GONE);
            highlightToolbarButton(this.modeColor);
        } else if (mode == this.modeBackground) {
            this.fontGrid.setVisibility(View.GONE);
            this.colorContainer.setVisibility(View.GONE);
            this.bgColorContainer.setVisibility(View.VISIBLE);
            highlightToolbarButton(this.modeBackground);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs only when the fragment is already visible. It forces the keyboard up and then asks
        // for it on the edit field. hostActivity was set in onCreateView, which the fragment
        // lifecycle runs before this callback.
        if (isVisible()) {
            ((InputMethodManager) this.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.textEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, final ViewGroup container, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootView = layoutInflater.inflate(R.layout.esc_fragment_canvas_textiew, container, false);
        this.hostActivity = getActivity();
        // Both bars share seekListener, which tells them apart by id.
        SeekBar colorOpacityBar = rootView.findViewById(R.id.seekbar_text_color_opacity);
        colorOpacityBar.setOnSeekBarChangeListener(this.seekListener);
        SeekBar backgroundOpacityBar = rootView.findViewById(R.id.seekbar_text_background_color_opacity);
        backgroundOpacityBar.setOnSeekBarChangeListener(this.seekListener);
        this.keyboardButton = rootView.findViewById(R.id.text_lib_keyboard);
        this.fontButton = rootView.findViewById(R.id.text_lib_font);
        this.colorButton = rootView.findViewById(R.id.text_lib_color);
        this.bgColorButton = rootView.findViewById(R.id.text_lib_bg_color);
        this.alignButton = rootView.findViewById(R.id.text_lib_align);
        this.okButton = rootView.findViewById(R.id.text_lib_ok);
        // This order defines the mode indices used by showPanel and highlightToolbarButton.
        this.toolbarButtons[0] = this.keyboardButton;
        this.toolbarButtons[1] = this.fontButton;
        this.toolbarButtons[2] = this.colorButton;
        this.toolbarButtons[3] = this.bgColorButton;
        this.keyboardButton.setOnClickListener(this.clickListener);
        this.fontButton.setOnClickListener(this.clickListener);
        this.colorButton.setOnClickListener(this.clickListener);
        this.bgColorButton.setOnClickListener(this.clickListener);
        this.alignButton.setOnClickListener(this.clickListener);
        this.okButton.setOnClickListener(this.clickListener);
        this.textEdit = rootView.findViewById(R.id.text_lib_edittext);
        // Adds the no-suggestions flag and the filter variation bits
        this.textEdit.setInputType(this.textEdit.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);
        // textData is only created inside this branch, so the fragment expects an arguments
        // bundle. "text_data" may be absent, which starts a new text.
        Bundle arguments = getArguments();
        if (arguments != null) {
            TextData savedData = (TextData) arguments.getSerializable("text_data");
            if (savedData == null) {
                // New text: a fresh TextData, sized from the myFontSize dimension, is placed so
                // that the placeholder is horizontally centred at a third of the screen height.
                // Example: widthPixels 1080 gives width 540; if "Preview Text" (12 characters,
                // hence the 0 to 12 range) measures 300 wide, x = 540 - 150 = 390. bounds.width()
                // / 2 is integer division, so an odd width drops half a pixel.
                TextData data = new TextData(this.hostActivity.getResources().getDimension(R.dimen.myFontSize));
                float width = getResources().getDisplayMetrics().widthPixels / 2.0f;
                float height = getResources().getDisplayMetrics().heightPixels / 3.0f;
                Rect bounds = new Rect();
                data.paint.getTextBounds("Preview Text", 0, 12, bounds);
                data.x = width - bounds.width() / 2;
                data.y = height;
                this.textEdit.setText("");
                this.textData = new TextData();
                this.textData.copyFrom(data);
            } else {
                // Saved text: the state is copied into a new TextData and then replayed onto the
                // views in turn: text, alignment, colour, font, both opacity bars and the
                // background.
                this.textData = new TextData();
                this.textData.copyFrom(savedData);
                // The placeholder is never put in the field, so an item saved with the placeholder
                // reopens empty.
                if (!this.textData.text.equals("Preview Text")) {
                    this.textEdit.setText(this.textData.text, TextView.BufferType.EDITABLE);
                }
                setAlignment(MyPaint.getAlignment(this.textData.paint));
                this.textEdit.setTextColor(this.textData.paint.getColor());
                if (this.textData.getFontName() != null) {
                    // The font is applied to the data through setFont. It is applied to the
                    // preview only when FontLoader returns a typeface; a null result leaves the
                    // field's font unchanged.
                    this.textData.setFont(this.textData.getFontName(), this.hostActivity);
                    Typeface typeface = FontLoader.load(this.hostActivity, this.textData.getFontName());
                    if (typeface != null) {
                        this.textEdit.setTypeface(typeface);
                    }
                }
                // The listeners are already attached. When the value differs from the bar's
                // current progress, setProgress calls seekListener, which re-applies the same
                // alpha to textData and the field.
                backgroundOpacityBar.setProgress(this.textData.getBackgroundAlpha());
                colorOpacityBar.setProgress(this.textData.paint.getAlpha());
                this.textEdit.setBackgroundColor(this.textData.getBackgroundColor());
            }
        }
        this.colorContainer = rootView.findViewById(R.id.gridViewColorContainer);
        this.bgColorContainer = rootView.findViewById(R.id.gridViewBackgroundColorContainer);
        this.fontGrid = rootView.findViewById(R.id.gridview_font);
        // Font names come from FontNames.names. The click handler below reads the same array by
        // position, so the adapter order and that lookup must match.
        this.fontAdapter = new FontAdapter(this.hostActivity, R.layout.esc_item_row_grid, FontNames.names);
        this.fontGrid.setAdapter(this.fontAdapter);
        this.fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String fontName = FontNames.names[position];
                Typeface typeface = FontLoader.load(TextEditorFragment.this.hostActivity, fontName);
                if (typeface != null) {
                    TextEditorFragment.this.textEdit.setTypeface(typeface);
                }
                TextEditorFragment.this.textData.setFont(fontName, TextEditorFragment.this.hostActivity);
            }
        });
        final RelativeLayout textContainer = rootView.findViewById(R.id.text_lib_container);
        final RelativeLayout mainLayout = rootView.findViewById(R.id.text_lib_main_layout);
        // Called on every layout pass of the main layout, including the passes that happen when
        // the soft keyboard opens or closes.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Size the container to the space covered by the soft keyboard
                int height = mainLayout.getHeight();
                Rect rect = new Rect();
                mainLayout.getWindowVisibleDisplayFrame(rect);
                // Example: a height of 1800 with a visible frame from 0 to 1000 gives 800, so the
                // container becomes 800 tall. Gaps of 150 or less leave it unchanged. The equality
                // check skips requestLayout when the height already matches; otherwise each layout
                // pass would request another one and call this listener again.
                int hiddenHeight = height - (rect.bottom - rect.top);
                if (hiddenHeight > 150 && textContainer.getLayoutParams().height != hiddenHeight) {
                    textContainer.getLayoutParams().height = hiddenHeight;
                    textContainer.requestLayout();
                }
            }
        });
        this.textEdit.requestFocus();
        this.textEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // compareToIgnoreCase with "" is zero only for an empty string. Clearing the field
                // therefore stores the placeholder in textData.text, which the OK handler then
                // rejects.
                String text = charSequence.toString().compareToIgnoreCase("") != 0 ? charSequence.toString() : "Preview Text";
                TextEditorFragment.this.textData.text = text;
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        this.textEdit.setFocusableInTouchMode(true);
        this.textEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A finger lift on the field switches back to keyboard mode. Returning false lets
                // the EditText still handle the touch for focus and cursor placement.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    TextEditorFragment.this.showPanel(TextEditorFragment.this.modeKeyboard);
                }
                return false;
            }
        });
        ((InputMethodManager) this.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.textEdit, 0);
        this.bgColorGrid = rootView.findViewById(R.id.gridViewBackgroundColor);
        this.bgColorGrid.setAdapter(new ColorAdapter(this.hostActivity, TextData.defaultBackgroundColor));
        this.bgColorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The grid item is cast to Integer, so the ColorAdapter items must be colour ints.
                // The field then shows the background colour as TextData reports it back.
                TextEditorFragment.this.textData.setBackgroundColor((Integer) TextEditorFragment.this.bgColorGrid.getItemAtPosition(position));
                TextEditorFragment.this.textEdit.setBackgroundColor(TextEditorFragment.this.textData.getBackgroundColor());
            }
        });
        this.colorGrid = rootView.findViewById(R.id.gridViewColor);
        this.colorGrid.setAdapter(new ColorAdapter(this.hostActivity, Color.WHITE));
        this.colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The value returned by textData.setTextColor, not the tapped colour itself, goes
                // to the field, so the preview uses whatever colour TextData ends up holding.
                TextEditorFragment.this.textEdit.setTextColor(TextEditorFragment.this.textData.setTextColor((Integer) TextEditorFragment.this.colorGrid.getItemAtPosition(position)));
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Each cached typeface slot is set to null and then the list itself is dropped, so the
        // adapter holds no typefaces after destruction. The null checks cover a fragment whose
        // view was never created.
        if (this.fontAdapter != null) {
            if (this.fontAdapter.typefaces != null) {
                int size = this.fontAdapter.typefaces.size();
                for (int i = 0; i < size; i++) {
                    this.fontAdapter.typefaces.set(i, null);
                }
            }
            this.fontAdapter.typefaces = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
