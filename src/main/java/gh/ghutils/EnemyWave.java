/*
 * Holds one enemy shot as a circle growing from fireLocation at bulletVelocity, with risk, shadow
 * and hit arrays over 73 guess-factor bins, where bin 36 is the head-on angle. updateStatus must
 * be called each tick to refresh the active and passed flags and the hit time. The getHittedBin
 * methods map a point or an angle to a bin, and checkDanger scales a bin's risk by its shadow and
 * by the average risk.
 */
package gh.ghutils;

import java.awt.geom.Point2D;

import robocode.util.Utils;

/*
 * Storage for data about the current enemy shot
 */
public class EnemyWave {
	public long fireTime;
	public double bulletVelocity;
	public double direction;
	public double HOTAngle;
	public double maxEscAngle;
	public int myVelocityBin;
	public int myNearWallBin;
	public int myAccelerationBin;
	public int myDistLast14Bin;
	public int attracBin=-1;
	public boolean trueWave, estWave=false;
	public Point2D.Double fireLocation =new Point2D.Double();
	public double[] binrisks =new double[73];
	public double avgrisk;
	public double[] binshadow =new double[73];
	public double[] binhitted =new double[73];
	public int minimumBin =72;
	public int maximumBin =0;
	private boolean activeWave, passedWave;
	private double hitTime;
	
	public EnemyWave() {
		activeWave=true; 
		passedWave=false;
		trueWave=true;
		}
	
	public void updateStatus(long t, Point2D.Double tloc) {
		// The wave stays active until its front, less 36, reaches tloc, and counts as passed only
		// beyond 1.4 times that distance, so for a while it is neither.
		activeWave=getWaveDistance(t)-36 < fireLocation.distance(tloc);
		passedWave= getWaveDistance(t)-36 > 1.4* fireLocation.distance(tloc);
		hitTime =getWaveHitTime(tloc);
		// Estimated waves get a hit time far later than any true wave's.
		if(!trueWave) hitTime+=1000;
	}
	
	public double maxEscAngle() { return maxEscAngle; }
	
	public double getWaveDistance(long t) {
		return bulletVelocity*(t-fireTime);
	}
	
	public double getHitTime() {
		return hitTime;
	}
	
	private double getWaveHitTime(Point2D.Double tloc) {
		// Subtracting 18 gives the time the front comes within 18 units of tloc.
		return fireTime + (tloc.distance(fireLocation)-18.0)/bulletVelocity;
	}
	
	/**
	 * The offset flag is not read; this version measures to tloc itself.
	 */
	public double getWaveHitTime(Point2D.Double tloc, boolean offset) {
		return fireTime + (tloc.distance(fireLocation))/bulletVelocity;
	}

	public boolean checkActive() { return activeWave; }
	public boolean checkPassed() { return passedWave; }

	public void setRisks(double[] risks) {
		avgrisk=0.0;
		for(int i=0; i<73; i++) {
			binrisks[i]=risks[i];
			avgrisk+=binrisks[i];
			}
		// avgrisk is the mean over all 73 bins.
		avgrisk/=73;
	}
	
	public void setVirtDefault() {
		bulletVelocity=14.0;
		trueWave=false;
		binrisks[36]=10;
		binrisks[37]=8;
		binrisks[35]=8;
		binrisks[38]=6;
		binrisks[34]=6;
		binrisks[39]=4;
		binrisks[33]=4;
		binrisks[40]=2;
		binrisks[32]=2;
		// On a fresh wave the nine bins set above sum to 50, so avgrisk becomes 50/73, about
		// 0.685.
		for(int i=0; i<73; i++) avgrisk+=binrisks[i];
		avgrisk/=73;
	}
	
	public double getHittedBinFrac(Point2D.Double hitLocation) {
		double hitAngle=GHUtils.doGetAngle(fireLocation, hitLocation);
		double angleDiff=Utils.normalRelativeAngle(hitAngle-HOTAngle);
		// The angle offset is divided by maxEscAngle, clamped to ±2 and signed by direction, then
		// mapped by 36*(gf+1). For example, gf 0.5 gives bin 54, and any gf beyond ±1 lands
		// outside 0..72.
		double guessFactor=Math.max(-2,Math.min(2,angleDiff/maxEscAngle))*direction;
		// Adding 0.5 makes the floor of the result equal to getHittedBin's rounded bin, so bin i
		// covers [i, i+1).
		return 36*(guessFactor+1)+0.5;
	}

	public int getHittedBin(Point2D.Double hitLocation) {
		double hitAngle=GHUtils.doGetAngle(fireLocation, hitLocation);
		double angleDiff=Utils.normalRelativeAngle(hitAngle-HOTAngle);
		double guessFactor=Math.max(-2,Math.min(2,angleDiff/maxEscAngle))*direction;
		return (int) Math.round(36*(guessFactor+1));
	}
	
	public int getHittedBin(double hitAngle) {
		double angleDiff=Utils.normalRelativeAngle(hitAngle-HOTAngle);
		double guessFactor=Math.max(-2,Math.min(2,angleDiff/maxEscAngle))*direction;
		return (int) Math.round(36*(guessFactor+1));
	}
	
	public double checkDanger(int index, boolean shadow) {
		double danger=binrisks[index];
		// For example, a risk of 6 with a shadow of 2 drops to 2, and then 2.92 after dividing by
		// an avgrisk of 0.685.
		if(shadow) danger/=(binshadow[index]+1);
		danger/=avgrisk;
		return danger;
	}
}
