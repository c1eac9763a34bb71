/*
 * Tracks fired bullets in a static list with the newest first, and adds to an enemy wave's
 * binshadow where a bullet would cross that wave. reset must be called before addBullet, because
 * reset creates the list. checkActiveBullets drops inactive bullets and reports whether a bullet
 * was added since addShadows last ran. addNewWave shadows a fresh wave with the older live
 * bullets, skipping the newest while it is pending, and addShadows applies that newest bullet
 * later.
 */
package gh.ghutils;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import robocode.Bullet;

public class GunBullets {

	private static ArrayList<Bullet> bullets;
	private static boolean newbullet;
	
	public static void reset() {
		newbullet=false;
		if(bullets==null) bullets=new ArrayList<Bullet>();
		else bullets.clear();
	}
	public static void addBullet(Bullet b) {bullets.add(0, b); newbullet=true;}
	public static boolean checkActiveBullets() {
		for(int i=bullets.size()-1; i>=0; i--) {
			if(!bullets.get(i).isActive()) {
				bullets.remove(i);
			}
		}
		return newbullet;
	}
	
	public static void addShadows(EnemyWave ew) {
		if(bullets.size()>0) calcShadow(ew,bullets.get(0));
		newbullet=false;
	}
	
	public static void addNewWave(EnemyWave ew) {
		for(int i=bullets.size()-1; i>=0; i--) {
			if((i!=0 || !newbullet) && bullets.get(i).isActive()) {
				calcShadow(ew,bullets.get(i));
			}
		}
	}
	
	private static void calcShadow(EnemyWave ew,Bullet b) {
		Point2D.Double bulletstart=new Point2D.Double();
		Point2D.Double bullettip=new Point2D.Double();
		Point2D.Double bullettail=new Point2D.Double();
		boolean intercepted=false;
		boolean oldbulloc=false;
		long t=0;
		bulletstart.setLocation(b.getX(),b.getY());
		bullettip.setLocation(b.getX(),b.getY());
		// This is my distance to the enemy's fire location, less 18; a bullet farther from me than
		// this is past the shooter.
		double distfireloc=TickState.getMyPos().distance(ew.fireLocation)-18;
		if(TickState.getMyPos().distance(bulletstart)>distfireloc) return; //bullet already beyond the enemy, no shadow
		if(ew.getWaveDistance(TickState.currTime)>distfireloc) return; //too close for me to shadow before arrival
		// Steps forward tick by tick. If the wave already covers the current tip, that earlier
		// position counts; otherwise the tip moves t ticks along the path and is tested again. The
		// loop stops on interception or at 100 ticks.
		while(true) {
			t++;
			if(ew.fireLocation.distance(bullettip) < ew.getWaveDistance(TickState.currTime+t)) {
				oldbulloc=true;
				intercepted=true;
			} 
			else { 
				bullettip=GHUtils.doProjectPos(bulletstart,b.getHeadingRadians(),t*b.getVelocity());
				if(ew.fireLocation.distance(bullettip) < ew.getWaveDistance(TickState.currTime+t)) {
					intercepted=true;
				}
				else if(TickState.getMyPos().distance(bullettip)>distfireloc) { 
					t=100; //bullet passed the enemy without meeting the wave
					}
				}
			if(intercepted || t>=100) break;
			}
		if(intercepted) {
			double shadowdepth=2;
			// The tail is one tick of travel behind the tip, so the shadowed segment is the path
			// the bullet covers in the crossing tick.
			bullettail=GHUtils.doProjectPos(bullettip,b.getHeadingRadians(),-b.getVelocity());
			if(oldbulloc) { 
				bullettip=GHUtils.doProjectPos(bulletstart,b.getHeadingRadians(),t*b.getVelocity());
				shadowdepth=1;
				} //wave met the bullet's previous position, shallower shadow
			double binlow=ew.getHittedBinFrac(bullettip);
			double binhigh=ew.getHittedBinFrac(bullettail);
			if(binlow>binhigh) { double bintmp=binlow; binlow=binhigh; binhigh=bintmp; }
			// For example, binlow 10.3 and binhigh 11.6 add 0.7 to bin 10 and 0.6 to bin 11, each
			// times shadowdepth; bins outside 0..72 are skipped.
			for(int i=(int)Math.floor(binlow); i<(int)Math.ceil(binhigh); i++) {
				if(i<0 || i>=73) continue;
				double fraction=1;
				if(i<binlow) {
					// When both ends fall in one bin, only binhigh minus binlow is covered, e.g.
					// 10.2 to 10.5 gives 0.3.
					if(i+1>binhigh) fraction=binhigh-binlow;
					else fraction=Math.ceil(binlow)-binlow;
					}
				else if(i==Math.floor(binhigh)) fraction=binhigh-Math.floor(binhigh); //no need to worry about bins>binhigh, that's "i<(int)Math.ceil(binhigh)"
				ew.binshadow[i]+=fraction*shadowdepth;
				}
			} //endif intercepted was true
	}

}
