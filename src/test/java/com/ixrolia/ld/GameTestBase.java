package com.ixrolia.ld;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrolia.ld.menus.GameMenu;

import java.nio.IntBuffer;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;

/**
 * Runs Ld38Launcher on the headless backend (files, audio), with a mocked GPU, keyboard and frame
 * clock (1/60 s). The batches are mocks, the font a spy, so a test reads what a frame draws.
 */
public abstract class GameTestBase {

	protected Ld38Launcher launcher;
	protected Input input;
	protected SpriteBatch gameBatch;
	protected SpriteBatch menuBatch;
	protected BitmapFont font;
	protected final CountDownLatch exited = new CountDownLatch(1);

	@Before
	public void startGame() {
		new HeadlessApplication(new ApplicationAdapter() {
			@Override
			public void dispose() {
				exited.countDown();
			}
		});
		GL20 gl = mock(GL20.class);
		// le GPU simule cree, compile et lie chaque shader
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.input = input = mock(Input.class);
		Ld38Launcher.LAST_SCORE = 0;
		Ld38Launcher.BEST_SCORE = 0;

		launcher = new Ld38Launcher();
		launcher.create();
		GameShared.instance.gameBatch = gameBatch = mock(SpriteBatch.class);
		GameShared.instance.menuBatch = menuBatch = mock(SpriteBatch.class);
		GameShared.instance.font = font = spy(GameShared.instance.font);
	}

	@After
	public void stopGame() {
		Gdx.app.exit();
	}

	// une image, ces touches tout juste enfoncees
	protected void frame(int... keys) {
		reset(input);
		for (int key : keys) {
			when(input.isKeyPressed(key)).thenReturn(true);
			when(input.isKeyJustPressed(key)).thenReturn(true);
		}
		launcher.render();
	}

	// des images, ces touches tenues
	protected void run(int frames, int... heldKeys) {
		reset(input);
		for (int key : heldKeys)
			when(input.isKeyPressed(key)).thenReturn(true);
		for (int i = 0; i < frames; i++)
			launcher.render();
	}

	// nouvelle partie depuis le menu titre, le heros apparu
	protected GameMenu newGame() {
		frame(Keys.ENTER);
		run(60);
		return launcher.gameMenu;
	}

	// les images de la premiere decoration de l'ile (140, 260) dessinees pendant ces images
	protected Set<Object> decorationFrames(int frames) {
		clearInvocations(gameBatch);
		run(frames);
		return mockingDetails(gameBatch).getInvocations().stream()
				.filter(call -> call.getArguments().length == 3 && Float.valueOf(132f).equals(call.getArguments()[1])
						&& Float.valueOf(252f).equals(call.getArguments()[2]))
				.map(call -> call.getArguments()[0]).collect(Collectors.toSet());
	}

	// vrai si le lot a dessine une image de cette planche
	protected boolean drawn(SpriteBatch batch, TextureRegion[][] sheet) {
		return mockingDetails(batch).getInvocations().stream().anyMatch(call -> call.getArguments().length > 0
				&& call.getArguments()[0] instanceof TextureRegion
				&& ((TextureRegion) call.getArguments()[0]).getTexture() == sheet[0][0].getTexture());
	}
}
