/*
 * Decodes the game's images from the APK assets, scales them to the screen, and keeps them in
 * public arrays and lists that other code reads by fixed slot number. loadImages fills the menu,
 * button, item, character, digit and monster tables, and passes the size of its first image to
 * ScreenConfig.setScale before any load that is sized by ScreenConfig.scaleX and scaleY. Each
 * loadBitmap is paired with releaseCurrentBitmap, which frees the unscaled decode through the
 * shared currentBitmap and returnedBitmap fields. loadMapImages frees a few menu and item slots
 * before decoding one map's layers, reloadImages frees those layers and refills the slots, and
 * releaseAll recycles the menu, button, item, digit and monster tables and nulls them.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Slots that loadImages sets to null stay null here, and every recycle loop in releaseAll tests
 * each slot for null before recycling it.
 */
public class BitmapCache {
	/**
	 * Holds the unscaled bitmap from the most recent loadBitmap call. Each load must be followed
	 * by exactly one releaseCurrentBitmap, which recycles it, unless loadBitmap returned it
	 * itself, and sets it back to null.
	 */
	private Bitmap currentBitmap = null;
	/** The bitmap that the most recent loadBitmap call returned, which releaseCurrentBitmap keeps. */
	private Bitmap returnedBitmap = null;
	
	//Bien luu anh
	//Anh menu
	public Bitmap [] menuImages = null;
	//Anh button
	public Bitmap [] buttonImages = null;
	//Anh items
	public Bitmap [] itemImages = null;
	//Anh map
	public List <Bitmap> mapImages = null;

	//Anh nam
	public Bitmap [] characterImages = null;
	//Anh nu
	public Bitmap [] femaleCharacterImages = null;

	//Anh so điem
	public Bitmap [] bestDigitImages = null;
	/**
	 * Ten entries, slot d loaded from score<d>.png; timeDigitImages and bestDigitImages use the
	 * same digit-to-slot layout with their own files.
	 */
	public Bitmap [] scoreDigitImages = null;
	public Bitmap [] timeDigitImages = null;
	
	//Anh quai
	public List <Bitmap []> monsterFrames = null;
	
	//Ham load image
	private Bitmap loadBitmap (String path, boolean fullscreen) {
		// The asset is decoded once into currentBitmap, and the method returns a resized bitmap
		// made from it; both are kept in fields so that the following releaseCurrentBitmap can
		// free the decode without touching the returned bitmap.
		Bitmap bitmap = null;
		InputStream inputStream = null;
		// GameSetup.context must be set before the first load, because every asset is opened
		// through its AssetManager.
		AssetManager manager = GameSetup.context.getAssets();
		try {
			// Paths are relative to the assets folder, for example gfx/bg11.jpg.
			inputStream = manager.open(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		currentBitmap = BitmapFactory.decodeStream(inputStream);
		try {
			// The stream is closed straight after decoding because scaling works only on the
			// decoded bitmap; an exception from close is swallowed so it cannot stop the load.
			inputStream.close();
		} catch (Exception e) {
		}
		if (fullscreen) {
			// Stretches to exactly screenWidth by screenHeight, so the source's aspect ratio is
			// not kept; filter false turns off smoothing when resizing.
			bitmap = Bitmap.createScaledBitmap(currentBitmap, ScreenConfig.screenWidth, ScreenConfig.screenHeight, false); 
		} else {
			// Each axis is scaled on its own and rounded to the nearest pixel: with scaleX 1.5 and
			// a 101-pixel-wide source, Math.round(151.5) gives a width of 152.
			bitmap = Bitmap.createScaledBitmap(currentBitmap, Math.round(ScreenConfig.scaleX*currentBitmap.getWidth()), Math.round(ScreenConfig.scaleY*currentBitmap.getHeight()), false); 
		}
		// Recorded so that releaseCurrentBitmap can tell whether createScaledBitmap handed back
		// the decoded bitmap itself.
		returnedBitmap = bitmap;
		return bitmap;
	}
	
	//Load tat ca anh
	public void loadImages () {
		menuImages = new Bitmap[5];	//LọAD ảnh đầu tiên để thiết lập tỉ lệ x,y
		// Only slots 1 and 4 receive images; slots 0, 2 and 3 stay null.
		menuImages[0] = null;
		menuImages[1] = loadBitmap("gfx/bg11.jpg", true);
		// The unscaled size of bg11.jpg is read from currentBitmap, so this call has to come
		// before releaseCurrentBitmap, which nulls that field. The background itself is loaded
		// fullscreen and does not depend on the scale, while every later load in this method
		// passes false and multiplies by ScreenConfig.scaleX and scaleY.
		ScreenConfig.setScale(currentBitmap.getWidth(), currentBitmap.getHeight());
		releaseCurrentBitmap();
		
		menuImages[2] = null;
		
		
		menuImages[3] = null;
		//Vách hội tích điểm
		menuImages[4] = loadBitmap("gfx/newachievement.png", false);
		releaseCurrentBitmap();
		
		// Seventeen button slots: 1 and 2 stay null, 0 and 3 to 8 hold single buttons, and 9 to 16
		// hold control/1.png to control/8.png in that order.
		buttonImages = new Bitmap[17];
		
		
		buttonImages[0] = loadBitmap("gfx/play.png",false);
		releaseCurrentBitmap();
		buttonImages[1] = null;
		
		
		buttonImages[2] = null;
		
		
		buttonImages[3] = loadBitmap("gfx/zanting2.png",false);
		releaseCurrentBitmap();
		
		
		buttonImages[4] = loadBitmap("gfx/btconfig.png",false);
		releaseCurrentBitmap();
		
		
		//Chơi tiếp
		buttonImages[5] = loadBitmap("gfx/choitiep.png",false);
		releaseCurrentBitmap();
		
		//Xếp hạng
		buttonImages[6] = loadBitmap("gfx/xephang.png",false);
		releaseCurrentBitmap();
		
		
		//Kiếm chơi
		buttonImages[7] = loadBitmap("gfx/kiechoi.png",false);
		releaseCurrentBitmap();
		
		
		//Thoat
		buttonImages[8] = loadBitmap("gfx/thoat.png",false);
		releaseCurrentBitmap();
		
		//Cac button dieu khien
		buttonImages[9] = loadBitmap("gfx/control/1.png",false);
		releaseCurrentBitmap();
		buttonImages[10] = loadBitmap("gfx/control/2.png",false);
		releaseCurrentBitmap();
		buttonImages[11] = loadBitmap("gfx/control/3.png",false);
		releaseCurrentBitmap();
		buttonImages[12] = loadBitmap("gfx/control/4.png",false);
		releaseCurrentBitmap();
		buttonImages[13] = loadBitmap("gfx/control/5.png",false);
		releaseCurrentBitmap();
		buttonImages[14] = loadBitmap("gfx/control/6.png",false);
		releaseCurrentBitmap();
		buttonImages[15] = loadBitmap("gfx/control/7.png",false);
		releaseCurrentBitmap();
		buttonImages[16] = loadBitmap("gfx/control/8.png",false);
		releaseCurrentBitmap();
		
		
		
		//Anh các vat phẩm kèm đạn
		itemImages = new Bitmap[44];
		// Forty-four item slots, with 5 to 9, 14 to 20, 22 and 41 to 43 left null. Slots 0 to 3
		// are freed by loadMapImages and refilled from the same files by reloadImages, so both
		// methods depend on this layout.
		itemImages[0] = loadBitmap("gfx/item0.png", false);
		releaseCurrentBitmap();
		itemImages[1] = loadBitmap("gfx/item1.png", false);
		// Passes one eleventh of the scaled item1 width together with its scaled height, using
		// integer division, so widths of 440 and 445 both give 40. It reads the returned bitmap,
		// which survives releaseCurrentBitmap, so its position relative to that call does not
		// matter; reloadImages does not call it again.
		ScreenConfig.layoutOffsets(itemImages[1].getWidth()/11, itemImages[1].getHeight());
		releaseCurrentBitmap();
		itemImages[2] = loadBitmap("gfx/item2.png", false);
		releaseCurrentBitmap();
		itemImages[3] = loadBitmap("gfx/item3.png", false);
		releaseCurrentBitmap();
		itemImages[4] = loadBitmap("gfx/logo.png", false);
		releaseCurrentBitmap();
		itemImages[5] = null;
		itemImages[6] = null;
		itemImages[7] = null;
		itemImages[8] = null;
		itemImages[9] = null;
		itemImages[10] = loadBitmap("gfx/control/control.png", false);
		releaseCurrentBitmap();
		
		
		//Hop qua
		itemImages[11] = loadBitmap("gfx/gift/rewardFly.png", false);
		releaseCurrentBitmap();
		itemImages[12] = loadBitmap("gfx/gift/rewardStatic.png", false);
		releaseCurrentBitmap();
		itemImages[13] = loadBitmap("gfx/gift/reward.png", false);
		releaseCurrentBitmap();
		
		itemImages[14] = null;
		itemImages[15] = null;
		itemImages[16] = null;
		itemImages[17] = null;
		itemImages[18] = null;
		itemImages[19] = null;
		itemImages[20] = null;
		//Anh bang xep hang
		itemImages[21] = loadBitmap("gfx/cteff.png", false);
		releaseCurrentBitmap();
		itemImages[22] = null;
		itemImages[23] = loadBitmap("gfx/medal.png", false);
		releaseCurrentBitmap();
		itemImages[24] = loadBitmap("gfx/best.png", false);
		releaseCurrentBitmap();
		itemImages[25] = loadBitmap("gfx/score.png", false);
		releaseCurrentBitmap();
		itemImages[26] = loadBitmap("gfx/rank.png", false);
		releaseCurrentBitmap();
		itemImages[27] = loadBitmap("gfx/no.png", false);
		releaseCurrentBitmap();
		itemImages[28] = loadBitmap("gfx/star_dark.png", false);
		releaseCurrentBitmap();
		itemImages[29] = loadBitmap("gfx/star_glow.png", false);
		releaseCurrentBitmap();
		//Anh dan
		itemImages[30] = loadBitmap("gfx/bullet/1.png", false);
		releaseCurrentBitmap();
		itemImages[31] = loadBitmap("gfx/bullet/2.png", false);
		releaseCurrentBitmap();
		itemImages[32] = loadBitmap("gfx/bullet/3.png", false);
		releaseCurrentBitmap();
		itemImages[33] = loadBitmap("gfx/bullet/4.png", false);
		releaseCurrentBitmap();
		itemImages[34] = loadBitmap("gfx/bullet/5.png", false);
		releaseCurrentBitmap();
		itemImages[35] = loadBitmap("gfx/bullet/6.png", false);
		releaseCurrentBitmap();
	
		// Slots 36 and 37 load bullet/6.png again; each call decodes afresh, so slots 35, 36 and
		// 37 hold three separate bitmaps and releaseAll recycles each of them once.
		itemImages[36] = loadBitmap("gfx/bullet/6.png", false);
		releaseCurrentBitmap();
		itemImages[37] = loadBitmap("gfx/bullet/6.png", false);
		releaseCurrentBitmap();
		//Ban dan menu bullet : 38-39-40
		itemImages[38] = loadBitmap("gfx/menu-bullet1.png", false);
		releaseCurrentBitmap();
		itemImages[39] = loadBitmap("gfx/menu-bullet2.png", false);
		releaseCurrentBitmap();
		itemImages[40] = loadBitmap("gfx/menu-bullet3.png", false);
		releaseCurrentBitmap();
		
		itemImages[41] = null;
		itemImages[42] = null;
		itemImages[43] = null;
		
		//Anh nhan vat
		characterImages = new Bitmap[11];
		// Eleven frames from char/1.png to char/11.png, with slot k holding file k+1;
		// femaleCharacterImages below follows the same pattern, with f1 to f7 in seven slots.
		characterImages[0] = loadBitmap("gfx/char/1.png", false);
		releaseCurrentBitmap();

		characterImages[1] = loadBitmap("gfx/char/2.png", false);
		releaseCurrentBitmap();
		
		characterImages[2] = loadBitmap("gfx/char/3.png", false);
		releaseCurrentBitmap();
		
		characterImages[3] = loadBitmap("gfx/char/4.png", false);
		releaseCurrentBitmap();
		
		characterImages[4] = loadBitmap("gfx/char/5.png", false);
		releaseCurrentBitmap();
		
		characterImages[5] = loadBitmap("gfx/char/6.png", false);
		releaseCurrentBitmap();
		
		characterImages[6] = loadBitmap("gfx/char/7.png", false);
		releaseCurrentBitmap();
		
		characterImages[7] = loadBitmap("gfx/char/8.png", false);
		releaseCurrentBitmap();
		
		characterImages[8] = loadBitmap("gfx/char/9.png", false);
		releaseCurrentBitmap();
		
		characterImages[9] = loadBitmap("gfx/char/10.png", false);
		releaseCurrentBitmap();
		
		characterImages[10] = loadBitmap("gfx/char/11.png", false);
		releaseCurrentBitmap();
		
		//Anh nhan vat NU
		
		
		femaleCharacterImages = new Bitmap[7];
		femaleCharacterImages[0] = loadBitmap("gfx/char/f1.png", false);
		releaseCurrentBitmap();
		
		femaleCharacterImages[1] = loadBitmap("gfx/char/f2.png", false);
		releaseCurrentBitmap();
		
		femaleCharacterImages[2] = loadBitmap("gfx/char/f3.png", false);
		releaseCurrentBitmap();
		
		femaleCharacterImages[3] = loadBitmap("gfx/char/f4.png", false);
		releaseCurrentBitmap();
		
		femaleCharacterImages[4] = loadBitmap("gfx/char/f5.png", false);
		releaseCurrentBitmap();
		
		femaleCharacterImages[5] = loadBitmap("gfx/char/f6.png", false);
		releaseCurrentBitmap();
		
		femaleCharacterImages[6] = loadBitmap("gfx/char/f7.png", false);
		releaseCurrentBitmap();
		
		//Anh so
		bestDigitImages = new Bitmap[10];
		bestDigitImages[0] = loadBitmap("gfx/best_num0.png", false);
		releaseCurrentBitmap();
		bestDigitImages[1] = loadBitmap("gfx/best_num1.png", false);
		releaseCurrentBitmap();
		bestDigitImages[2] = loadBitmap("gfx/best_num2.png", false);
		releaseCurrentBitmap();
		bestDigitImages[3] = loadBitmap("gfx/best_num3.png", false);
		releaseCurrentBitmap();
		bestDigitImages[4] = loadBitmap("gfx/best_num4.png", false);
		releaseCurrentBitmap();
		bestDigitImages[5] = loadBitmap("gfx/best_num5.png", false);
		releaseCurrentBitmap();
		bestDigitImages[6] = loadBitmap("gfx/best_num6.png", false);
		releaseCurrentBitmap();
		bestDigitImages[7] = loadBitmap("gfx/best_num7.png", false);
		releaseCurrentBitmap();
		bestDigitImages[8] = loadBitmap("gfx/best_num8.png", false);
		releaseCurrentBitmap();
		bestDigitImages[9] = loadBitmap("gfx/best_num9.png", false);
		releaseCurrentBitmap();
		
		//Anh so diem
		scoreDigitImages = new Bitmap[10];
		scoreDigitImages[0] = loadBitmap("gfx/score0.png", false);
		releaseCurrentBitmap();
		
		scoreDigitImages[1] = loadBitmap("gfx/score1.png", false);
		releaseCurrentBitmap();
		
		scoreDigitImages[2] = loadBitmap("gfx/score2.png", false);
		releaseCurrentBitmap();
		
		scoreDigitImages[3] = loadBitmap("gfx/score3.png", false);
		releaseCurrentBitmap();
		
		scoreDigitImages[4] = loadBitmap("gfx/score4.png", false);
		releaseCurrentBitmap();
		
		scoreDigitImages[5] = loadBitmap("gfx/score5.png", false);
		releaseCurrentBitmap();
		
		scoreDigitImages[6] = loadBitmap("gfx/score6.png", false);
		releaseCurrentBitmap();
		
		scoreDigitImages[7] = loadBitmap("gfx/score7.png", false);
		releaseCurrentBitmap();
		
		scoreDigitImages[8] = loadBitmap("gfx/score8.png", false);
		releaseCurrentBitmap();
		
		scoreDigitImages[9] = loadBitmap("gfx/score9.png", false);
		releaseCurrentBitmap();
		
		//Anh so time
		timeDigitImages = new Bitmap[10];
		timeDigitImages[0] = loadBitmap("gfx/time_num0.png", false);
		releaseCurrentBitmap();
		
		timeDigitImages[1] = loadBitmap("gfx/time_num1.png", false);
		releaseCurrentBitmap();
		
		timeDigitImages[2] = loadBitmap("gfx/time_num2.png", false);
		releaseCurrentBitmap();
		
		timeDigitImages[3] = loadBitmap("gfx/time_num3.png", false);
		releaseCurrentBitmap();
		
		timeDigitImages[4] = loadBitmap("gfx/time_num4.png", false);
		releaseCurrentBitmap();
		
		timeDigitImages[5] = loadBitmap("gfx/time_num5.png", false);
		releaseCurrentBitmap();
		
		timeDigitImages[6] = loadBitmap("gfx/time_num6.png", false);
		releaseCurrentBitmap();
		
		timeDigitImages[7] = loadBitmap("gfx/time_num7.png", false);
		releaseCurrentBitmap();
		
		timeDigitImages[8] = loadBitmap("gfx/time_num8.png", false);
		releaseCurrentBitmap();
		
		timeDigitImages[9] = loadBitmap("gfx/time_num9.png", false);
		releaseCurrentBitmap();
		

		
		//Tao danh sach khung hinh quai
		monsterFrames = new ArrayList<Bitmap[]>();	
		
		
		//Quai 0
		Bitmap [] b = new Bitmap[11];
		// A monster's position in the list equals the number in its folder name, so the add calls
		// must stay in this order. Monsters 0 to 17 have 11, 3, 6, 3, 5, 7, 4, 1, 1, 4, 3, 3, 3,
		// 5, 2, 6, 4 and 1 frames. Monster 0's files start at 0.png, so b[k] holds k.png.
		b[0] = loadBitmap("gfx/monter/0/0.png", false);
		releaseCurrentBitmap();
		b[1] = loadBitmap("gfx/monter/0/1.png", false);
		releaseCurrentBitmap();
		b[2] = loadBitmap("gfx/monter/0/2.png", false);
		releaseCurrentBitmap();
		b[3] = loadBitmap("gfx/monter/0/3.png", false);
		releaseCurrentBitmap();
		b[4] = loadBitmap("gfx/monter/0/4.png", false);
		releaseCurrentBitmap();
		b[5] = loadBitmap("gfx/monter/0/5.png", false);
		releaseCurrentBitmap();
		b[6] = loadBitmap("gfx/monter/0/6.png", false);
		releaseCurrentBitmap();
		b[7] = loadBitmap("gfx/monter/0/7.png", false);
		releaseCurrentBitmap();
		b[8] = loadBitmap("gfx/monter/0/8.png", false);
		releaseCurrentBitmap();
		b[9] = loadBitmap("gfx/monter/0/9.png", false);
		releaseCurrentBitmap();
		b[10] = loadBitmap("gfx/monter/0/10.png", false);
		releaseCurrentBitmap();
		
		// b is pointed at a fresh array for each later monster, so the array already added here is
		// not overwritten.
		monsterFrames.add(b);	
		
		
		
		//Quai 1
		b = new Bitmap[3];
		// From this monster on, files start at 1.png, so b[k] holds file k+1.
		b[0] = loadBitmap("gfx/monter/1/1.png", false);
		releaseCurrentBitmap();
		b[1] = loadBitmap("gfx/monter/1/2.png", false);
		releaseCurrentBitmap();
		b[2] = loadBitmap("gfx/monter/1/3.png", false);
		releaseCurrentBitmap();
	
		monsterFrames.add(b);	
		
		
	
		
		//Quai 2
		b = new Bitmap[6];
		b[0] = loadBitmap("gfx/monter/2/1.png", false);
		releaseCurrentBitmap();
		b[1] = loadBitmap("gfx/monter/2/2.png", false);
		releaseCurrentBitmap();
		b[2] = loadBitmap("gfx/monter/2/3.png", false);
		releaseCurrentBitmap();
		b[3] = loadBitmap("gfx/monter/2/4.png", false);
		releaseCurrentBitmap();
		b[4] = loadBitmap("gfx/monter/2/5.png", false);
		releaseCurrentBitmap();
		b[5] = loadBitmap("gfx/monter/2/6.png", false);
		releaseCurrentBitmap();
		
		monsterFrames.add(b);	
		
	

		
		//Quai 3
				b = new Bitmap[3];
				b[0] = loadBitmap("gfx/monter/3/1.png", false);
				releaseCurrentBitmap();
				b[1] = loadBitmap("gfx/monter/3/2.png", false);
				releaseCurrentBitmap();
				b[2] = loadBitmap("gfx/monter/3/3.png", false);
				releaseCurrentBitmap();
				
				monsterFrames.add(b);	
				
		
				
				//Quai 4
				b = new Bitmap[5];
				b[0] = loadBitmap("gfx/monter/4/1.png", false);
				releaseCurrentBitmap();
				b[1] = loadBitmap("gfx/monter/4/2.png", false);
				releaseCurrentBitmap();
				b[2] = loadBitmap("gfx/monter/4/3.png", false);
				releaseCurrentBitmap();
				b[3] = loadBitmap("gfx/monter/4/4.png", false);
				releaseCurrentBitmap();
				b[4] = loadBitmap("gfx/monter/4/5.png", false);
				releaseCurrentBitmap();
			
				monsterFrames.add(b);	
				
				//Quai 5
				b = new Bitmap[7];
				b[0] = loadBitmap("gfx/monter/5/1.png", false);
				releaseCurrentBitmap();
				b[1] = loadBitmap("gfx/monter/5/2.png", false);
				releaseCurrentBitmap();
				b[2] = loadBitmap("gfx/monter/5/3.png", false);
				releaseCurrentBitmap();
				b[3] = loadBitmap("gfx/monter/5/4.png", false);
				releaseCurrentBitmap();
				b[4] = loadBitmap("gfx/monter/5/5.png", false);
				releaseCurrentBitmap();
				b[5] = loadBitmap("gfx/monter/5/6.png", false);
				releaseCurrentBitmap();
				b[6] = loadBitmap("gfx/monter/5/7.png", false);
				releaseCurrentBitmap();
				monsterFrames.add(b);	
				
				//Quai 6
				b = new Bitmap[4];
				b[0] = loadBitmap("gfx/monter/6/1.png", false);
				releaseCurrentBitmap();
				b[1] = loadBitmap("gfx/monter/6/2.png", false);
				releaseCurrentBitmap();
				b[2] = loadBitmap("gfx/monter/6/3.png", false);
				releaseCurrentBitmap();
				b[3] = loadBitmap("gfx/monter/6/4.png", false);
				releaseCurrentBitmap();
				
				monsterFrames.add(b);	
				
				//Quai 7
				b = new Bitmap[1];
				// A single-frame array; monsters 7, 8 and 17 each have one frame.
				b[0] = loadBitmap("gfx/monter/7/1.png", false);
				releaseCurrentBitmap();
				
				monsterFrames.add(b);	
				
				//Quai 8
				b = new Bitmap[1];
				b[0] = loadBitmap("gfx/monter/8/1.png", false);
				releaseCurrentBitmap();
				
				monsterFrames.add(b);	
				
				//Quai 9
				b = new Bitmap[4];
				b[0] = loadBitmap("gfx/monter/9/1.png", false);
				releaseCurrentBitmap();
				b[1] = loadBitmap("gfx/monter/9/2.png", false);
				releaseCurrentBitmap();
				b[2] = loadBitmap("gfx/monter/9/3.png", false);
				releaseCurrentBitmap();
				b[3] = loadBitmap("gfx/monter/9/4.png", false);
				releaseCurrentBitmap();
				
				monsterFrames.add(b);
				
				//Quai 10
				b = new Bitmap[3];
				b[0] = loadBitmap("gfx/monter/10/1.png", false);
				releaseCurrentBitmap();
				b[1] = loadBitmap("gfx/monter/10/2.png", false);
				releaseCurrentBitmap();
				b[2] = loadBitmap("gfx/monter/10/3.png", false);
				releaseCurrentBitmap();
			
				
				monsterFrames.add(b);
				
				//Quai 11
				b = new Bitmap[3];
				b[0] = loadBitmap("gfx/monter/11/1.png", false);
				releaseCurrentBitmap();
				b[1] = loadBitmap("gfx/monter/11/2.png", false);
				releaseCurrentBitmap();
				b[2] = loadBitmap("gfx/monter/11/3.png", false);
				releaseCurrentBitmap();
			
				
				monsterFrames.add(b);
				
				//Quai 12
								b = new Bitmap[3];
								b[0] = loadBitmap("gfx/monter/12/1.png", false);
								releaseCurrentBitmap();
								b[1] = loadBitmap("gfx/monter/12/2.png", false);
								releaseCurrentBitmap();
								b[2] = loadBitmap("gfx/monter/12/3.png", false);
								releaseCurrentBitmap();
											
								monsterFrames.add(b);
								
								//Quai 13
								b = new Bitmap[5];
								b[0] = loadBitmap("gfx/monter/13/1.png", false);
								releaseCurrentBitmap();
								b[1] = loadBitmap("gfx/monter/13/2.png", false);
								releaseCurrentBitmap();
								b[2] = loadBitmap("gfx/monter/13/3.png", false);
								releaseCurrentBitmap();
								b[3] = loadBitmap("gfx/monter/13/4.png", false);
								releaseCurrentBitmap();
								b[4] = loadBitmap("gfx/monter/13/5.png", false);
								releaseCurrentBitmap();
											
								monsterFrames.add(b);
								//Quai 14
								b = new Bitmap[2];
								b[0] = loadBitmap("gfx/monter/14/1.png", false);
								releaseCurrentBitmap();
								b[1] = loadBitmap("gfx/monter/14/2.png", false);
								releaseCurrentBitmap();
										
											
								monsterFrames.add(b);
								
								
								//Quai 15
								b = new Bitmap[6];
								b[0] = loadBitmap("gfx/monter/15/1.png", false);
								releaseCurrentBitmap();
								b[1] = loadBitmap("gfx/monter/15/2.png", false);
								releaseCurrentBitmap();
								b[2] = loadBitmap("gfx/monter/15/3.png", false);
								releaseCurrentBitmap();
								b[3] = loadBitmap("gfx/monter/15/4.png", false);
								releaseCurrentBitmap();
								b[4] = loadBitmap("gfx/monter/15/5.png", false);
								releaseCurrentBitmap();
								b[5] = loadBitmap("gfx/monter/15/6.png", false);
								releaseCurrentBitmap();
								monsterFrames.add(b);
								
								//Quai 16
								b = new Bitmap[4];
								b[0] = loadBitmap("gfx/monter/16/1.png", false);
								releaseCurrentBitmap();
								b[1] = loadBitmap("gfx/monter/16/2.png", false);
								releaseCurrentBitmap();
								b[2] = loadBitmap("gfx/monter/16/3.png", false);
								releaseCurrentBitmap();
								b[3] = loadBitmap("gfx/monter/16/4.png", false);
								releaseCurrentBitmap();
											
								monsterFrames.add(b);
								
								//Quai 17
								b = new Bitmap[1];
								b[0] = loadBitmap("gfx/monter/17/1.png", false);
								releaseCurrentBitmap();
								monsterFrames.add(b);
								
	}
	
	//Ham load anh ban do
	public void loadMapImages (int n) {
		// Frees the background, the achievement image and item slots 0 to 3 before map layers are
		// decoded. Each slot is recycled without a null check, so these six slots must have been
		// filled by loadImages or reloadImages since the previous call; a second call without
		// reloadImages in between throws.
		menuImages[1].recycle();
		menuImages[1] = null;
		
		menuImages[4].recycle();
		menuImages[4] = null;
		itemImages[0].recycle();
		itemImages[0] = null;
		itemImages[1].recycle();
		itemImages[1] = null;
		itemImages[2].recycle();
		itemImages[2] = null;
		itemImages[3].recycle();
		itemImages[3] = null;
				
		// Each call puts a new list in mapImages, and layers are appended in file order, so index
		// i holds layer file i+1.
		mapImages = new ArrayList <Bitmap> ();
		// Map 3 gets one layer, map 1 gets seven, map 2 gets six, and any other n gets five, from
		// 1.png to 5.png.
		if (n == 3) {
			mapImages.add(loadBitmap("gfx/map/"+n+"/1.png", false));
			releaseCurrentBitmap();
		}
		else {
			Log.i ("map play la", ""+ GameSetup.hero.getBaseline());
			mapImages.add(loadBitmap("gfx/map/"+n+"/1.png", false));
			releaseCurrentBitmap();
			mapImages.add(loadBitmap("gfx/map/"+n+"/2.png", false));
			releaseCurrentBitmap();
			// Map 1 stores layers 3 to 5, and 6 further down, as jpg; every other map that reaches
			// this point uses png.
			if ( n == 1) {
			mapImages.add(loadBitmap("gfx/map/"+n+"/3.jpg", false));
			releaseCurrentBitmap();
			mapImages.add(loadBitmap("gfx/map/"+n+"/4.jpg", false));
			releaseCurrentBitmap();
			mapImages.add(loadBitmap("gfx/map/"+n+"/5.jpg", false));
			releaseCurrentBitmap();
			}
			else {
				mapImages.add(loadBitmap("gfx/map/"+n+"/3.png", false));
				releaseCurrentBitmap();
				mapImages.add(loadBitmap("gfx/map/"+n+"/4.png", false));
				releaseCurrentBitmap();
				mapImages.add(loadBitmap("gfx/map/"+n+"/5.png", false));
				releaseCurrentBitmap();
			}
			//Anh them cho map 1 va map 2
			if ( n == 1) {
				mapImages.add(loadBitmap("gfx/map/"+n+"/6.jpg", false));
				releaseCurrentBitmap();
				mapImages.add(loadBitmap("gfx/map/"+n+"/7.png", false));
				releaseCurrentBitmap();
			} else if(n == 2) {
				mapImages.add(loadBitmap("gfx/map/"+n+"/6.png", false));
				releaseCurrentBitmap();
			}
			
		}
	}
	
	//Ham release bien bitmap dang su dung
	public void releaseCurrentBitmap () {
		// Calling this twice without a loadBitmap in between throws a NullPointerException, since
		// currentBitmap is null after the first call. Only the decoded original is recycled; the
		// caller keeps the bitmap that loadBitmap returned, which is the original itself when
		// scaling left its size unchanged.
		if (currentBitmap != returnedBitmap) {
			currentBitmap.recycle();
		}
		currentBitmap = null;
	}
	//Ham release cac bien bitmap
	public void releaseAll () {
		// Each slot is recycled and nulled, and then the array reference itself is nulled. After
		// this, loadImages must run again before these fields are read or reloadImages is called,
		// since reloadImages writes into menuImages and itemImages.
		for (int i = 0; i < menuImages.length; i ++)
		{
			if (menuImages[i] != null) {
				menuImages[i].recycle();
				menuImages[i] = null;
			}			
		}
		menuImages = null;
		for (int i = 0; i < buttonImages.length; i ++)
		{
			if (buttonImages[i] != null) {
				buttonImages[i].recycle();
				buttonImages[i] = null;
			}			
		}
		buttonImages = null;
		for (int i = 0; i < itemImages.length; i ++)
		{
			if (itemImages[i] != null) {
				itemImages[i].recycle();
				itemImages[i] = null;
			}			
		}
		itemImages = null;
		for (int i = 0; i < bestDigitImages.length; i ++)
		{
			if (bestDigitImages[i] != null) {
				bestDigitImages[i].recycle();
				bestDigitImages[i] = null;
			}			
		}
		bestDigitImages = null;
		for (int i = 0; i < scoreDigitImages.length; i ++)
		{
			if (scoreDigitImages[i] != null) {
				scoreDigitImages[i].recycle();
				scoreDigitImages[i] = null;
			}			
		}		
		scoreDigitImages = null;
		
		for (int i = 0; i < timeDigitImages.length; i ++)
		{
			if (timeDigitImages[i] != null) {
				timeDigitImages[i].recycle();
				timeDigitImages[i] = null;
			}			
		}
		timeDigitImages = null;
		
		// Monster arrays are taken from the front and removed one at a time until the list is
		// empty.
		while (monsterFrames.size() > 0){
			Bitmap [] b = monsterFrames.get(0);
			for (int i = 0; i < b.length; i ++)
			{
				if (b[i] != null) {
					b[i].recycle();
					b[i] = null;
				}			
			}
			
			monsterFrames.remove(0);
			
		}
		monsterFrames = null;
	}
	
	//Ham load lai hinh anh tu dau
	public void reloadImages () {
		// Reverses loadMapImages: it recycles and removes every map layer, drops the list, and
		// then decodes again the six slots that loadMapImages freed. A null mapImages, as before
		// any map is loaded, skips the first part.
		if(mapImages != null)
		{
		while (mapImages.size() > 0) 
		{
			mapImages.get(0).recycle();
			mapImages.set(0, null);
			mapImages.remove(0);
		}
		mapImages = null;
		}
		// ScreenConfig.setScale is not called again, so these loads are sized by whatever scale
		// ScreenConfig holds at this point.
		menuImages[1] = loadBitmap("gfx/bg11.jpg", true);
		releaseCurrentBitmap();
		
		//Load vach hoi tich diem tro lai
		menuImages[4] = loadBitmap("gfx/newachievement.png", false);
		releaseCurrentBitmap();
		
		itemImages[0] = loadBitmap("gfx/item0.png", false);
		releaseCurrentBitmap();
		itemImages[1] = loadBitmap("gfx/item1.png", false);
		releaseCurrentBitmap();
		itemImages[2] = loadBitmap("gfx/item2.png", false);
		releaseCurrentBitmap();
		itemImages[3] = loadBitmap("gfx/item3.png", false);
		releaseCurrentBitmap();
	}
	
}
