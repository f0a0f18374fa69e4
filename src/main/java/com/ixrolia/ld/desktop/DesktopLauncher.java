package com.ixrolia.ld.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.ixrolia.ld.Ld38Launcher;

public class DesktopLauncher {

	// fenetre de 640x360 : la carte fait 64x36 cases de 10 pixels
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Ld38";
		config.width = 640;
		config.height = 360;
		config.resizable = false;
		// quitter rend la main proprement (code 0)
		config.forceExit = false;
		new LwjglApplication(new Ld38Launcher(), config);
	}
}
