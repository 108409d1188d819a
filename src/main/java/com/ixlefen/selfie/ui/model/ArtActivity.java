package com.ixlefen.selfie.ui.model;

import androidx.appcompat.app.AppCompatActivity;

/** The collage editor (filled in by its own issue). */
public class ArtActivity extends AppCompatActivity {
}
