package com.ixlefen.selfie.gallery;

import androidx.appcompat.app.AppCompatActivity;

/** The single-photo editor (filled in by its own issue). */
public class SquareArtActivity extends AppCompatActivity {
}
