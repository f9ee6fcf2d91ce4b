/*
 * Shows a screen of three buttons, Games, Applications and Themes. Each one opens the googlePlay
 * activity with an extra named "play" set to "Game", "Application" or "Theme", so a single target
 * screen is reused and the extra tells it which kind of content was picked.
 */
package com.ixvoro.video.videoderdownloader;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class APKButtons extends AppCompatActivity {
    Button btGames, btApp, btTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before findViewById runs; otherwise the three lookups find
        // nothing and return null.
        setContentView(R.layout.activity_apkbuttons);

        //Calling Button from Layout to this Activity
        btGames = findViewById(R.id.Games);
        btApp = findViewById(R.id.Applications);
        btTheme = findViewById(R.id.Themes);

        /*Giving Action to Game Button */

        btGames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(APKButtons.this, googlePlay.class);
                // The "play" key and these three values are what the target activity reads back,
                // so renaming either side breaks the match.
                intent.putExtra("play", "Game");
                startActivity(intent);
            }
        });
        /* Giving Action to Application Button*/
        btApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(APKButtons.this, googlePlay.class);
                intent.putExtra("play", "Application");
                startActivity(intent);
            }
        });
        /*Giving Action to Theme Button*/
        btTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(APKButtons.this, googlePlay.class);
                intent.putExtra("play", "Theme");
                startActivity(intent);

            }
        });
    }
}
