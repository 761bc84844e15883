/*
 * Stores hero progress and three five-entry integer tables in SharedPreferences as comma-separated
 * strings. loadData parses them and sorts each table in descending order, addScore inserts the
 * hero's score into rankings, and saveData writes both keys back. prefs must be assigned before
 * any call.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.Arrays;

public class ScoreStorage {
	public static SharedPreferences prefs = null;
	
	public static void loadData () {
		// When the key is missing, the fields default to level 1, bullet 1, weapon 0 and phase 0,
		// in the same order that saveData writes them.
		String [] s = prefs.getString("gamezombiedata", "1,1,0,0").split(",");		
		GameSetup.hero.setLevel(Integer.valueOf(s[0]));
		GameSetup.hero.setBulletId(Integer.valueOf(s[1]));
		GameSetup.hero.setWeaponId(Integer.valueOf(s[2]));
		GameSetup.hero.setPhase(Integer.valueOf(s[3]));
		
		
		//Load diem
	s = prefs.getString("gamemark1", "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0").split(",");
		
		
		//[0] - [4], [5] - [9], [10] - [14] : ba bang diem, moi bang 5 gia tri
		GameSetup.rankings = new Integer[5];
		// Fields 0 to 4 go to rankings, 5 to 9 to bestScores and 10 to 14 to unlockCosts, which is
		// the order saveData writes.
		GameSetup.rankings[0] = Integer.valueOf(s[0]);
		GameSetup.rankings[1] = Integer.valueOf(s[1]);
		GameSetup.rankings[2] = Integer.valueOf(s[2]);
		GameSetup.rankings[3] = Integer.valueOf(s[3]);
		GameSetup.rankings[4] = Integer.valueOf(s[4]);
		GameSetup.bestScores= new Integer[5];
		GameSetup.bestScores[0] = Integer.valueOf(s[5]);
		GameSetup.bestScores[1] = Integer.valueOf(s[6]);
		GameSetup.bestScores[2] = Integer.valueOf(s[7]);
		GameSetup.bestScores[3] = Integer.valueOf(s[8]);
		GameSetup.bestScores[4] = Integer.valueOf(s[9]);
		GameSetup.unlockCosts= new Integer[5];
		GameSetup.unlockCosts[0] = Integer.valueOf(s[10]);
		GameSetup.unlockCosts[1] = Integer.valueOf(s[11]);
		GameSetup.unlockCosts[2] = Integer.valueOf(s[12]);
		GameSetup.unlockCosts[3] = Integer.valueOf(s[13]);
		GameSetup.unlockCosts[4] = Integer.valueOf(s[14]);
		
		
		//Sap xep giam dan
		Arrays.sort (GameSetup.rankings, new ScoreSortComparator());
		Arrays.sort (GameSetup.bestScores, new ScoreSortComparator());
		Arrays.sort (GameSetup.unlockCosts, new ScoreSortComparator());
		
	}
	/**
	 * Finds the first entry smaller than the score, shifts it and the entries after it down one
	 * place, drops the last entry, and inserts the score. For example, 9,5,3,1,0 with a score of 4
	 * becomes 9,5,4,3,1. A score that ties an entry goes below it, and a score not above any entry
	 * changes nothing.
	 */
	public static void addScore () {
		for (int i = 0; i < 5; i ++) {
			if (GameSetup.rankings[i] < GameSetup.hero.getScore()) {
				//Chen vao vi tri tu 0-->
				Log.i ("Kiem tra so sanh diem", ""+GameSetup.rankings[i]);
				for (int j = 4; j > i; j --) {
					Log.i ("Kiem tra so sanh diem 2", GameSetup.rankings[j]+"="+GameSetup.rankings[j-1]);
					//Gan phan tu j cua day =  phan tu j - 1
					GameSetup.rankings[j] = GameSetup.rankings[j-1];
				}
				GameSetup.rankings[i] = GameSetup.hero.getScore();	
				return;
			}
		}
	}
	public static void saveData () {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("gamezombiedata", 						
				new StringBuilder ()

					.append(GameSetup.hero.getLevel()).append(",")
					.append(GameSetup.hero.getBulletId()).append(",")
					.append(GameSetup.hero.getWeaponId()).append(",")
					.append(GameSetup.hero.getPhase())
					.toString()			
		);		
		
		//Luu key chua cac diem
		editor.putString("gamemark1",
				(GameSetup.rankings[0])+
				","+(GameSetup.rankings[1])+
				","+(GameSetup.rankings[2])+
				","+(GameSetup.rankings[3])+
				","+(GameSetup.rankings[4])+		
				
				","+(GameSetup.bestScores[0])+
				","+(GameSetup.bestScores[1])+
				","+(GameSetup.bestScores[2])+
				","+(GameSetup.bestScores[3])+
				","+(GameSetup.bestScores[4])+
				
				","+(GameSetup.unlockCosts[0])+
				","+(GameSetup.unlockCosts[1])+
				","+(GameSetup.unlockCosts[2])+
				","+(GameSetup.unlockCosts[3])+
				","+(GameSetup.unlockCosts[4])
								
		);
		// Commits both keys in one synchronous write.
		editor.commit();
	}
}
