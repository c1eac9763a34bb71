/*
 * Checks EnemyWave's status as its radius grows past me, its hit-time and distance arithmetic, its
 * risk averaging and virtual defaults, and which guess-factor bin a hit maps to in each direction.
 */
package gh.ghutils;

import static org.junit.Assert.*;

import java.awt.geom.Point2D;

import org.junit.Test;

public class EnemyWaveTest {

	// The enemy at (400,600) fired at tick 10 at 14 per tick; I stand 500 away at (400,100).
	private Point2D.Double me=new Point2D.Double(400,100);

	private EnemyWave wave() {
		EnemyWave ew=new EnemyWave();
		ew.fireTime=10;
		ew.fireLocation=new Point2D.Double(400,600);
		ew.bulletVelocity=14;
		ew.HOTAngle=Math.PI;
		ew.maxEscAngle=0.5;
		ew.direction=1;
		return ew;
	}

	@Test
	public void statusAndHitTime() {
		EnemyWave ew=wave();
		ew.updateStatus(48,me); // radius 532, less 36 is 496
		assertTrue(ew.checkActive());
		assertFalse(ew.checkPassed());
		// 482 is the 500 distance less 18, so the hit time is 10+482/14, about 44.4.
		assertEquals(10+482/14.0,ew.getHitTime(),1e-9);
		ew.updateStatus(49,me); // 510: beyond me, not yet 1.4 times
		assertFalse(ew.checkActive());
		assertFalse(ew.checkPassed());
		ew.updateStatus(63,me); // 706 > 700
		assertTrue(ew.checkPassed());
		ew.setVirtDefault();
		ew.updateStatus(30,me);
		// setVirtDefault pushes the hit time 1000 ticks later.
		assertEquals(10+482/14.0+1000,ew.getHitTime(),1e-9);
	}

	@Test
	public void distanceAndHitTime() {
		EnemyWave ew=wave();
		assertEquals(280,ew.getWaveDistance(30),1e-9);
		// With false the full 500 is used, not 482.
		assertEquals(10+500/14.0,ew.getWaveHitTime(me,false),1e-9);
		assertEquals(0.5,ew.maxEscAngle(),0);
	}

	@Test
	public void risks() {
		EnemyWave ew=wave();
		double[] risks=new double[73];
		risks[10]=146;
		ew.setRisks(risks);
		assertEquals(146,ew.binrisks[10],0);
		// avgrisk spreads the total over all 73 bins: 146/73 = 2.
		assertEquals(2,ew.avgrisk,1e-9);
		ew=new EnemyWave();
		ew.setVirtDefault();
		assertEquals(10,ew.binrisks[36],0);
		assertEquals(2,ew.binrisks[32],0);
		assertEquals(0,ew.binrisks[41],0);
		assertEquals(50/73.0,ew.avgrisk,1e-9);
		assertEquals(14,ew.bulletVelocity,0);
	}

	@Test
	public void hittedBins() {
		EnemyWave ew=wave();
		// 0.26 off the line to me, seen from the enemy: guess factor 0.52, bin 54.72.
		Point2D.Double hit=new Point2D.Double(400-100*Math.sin(0.26),600-100*Math.cos(0.26));
		// The bin is 36+0.52*36 = 54.72, rounded to 55; the fractional form adds half a bin,
		// giving 55.22.
		assertEquals(55,ew.getHittedBin(hit));
		assertEquals(55.22,ew.getHittedBinFrac(hit),1e-9);
		assertEquals(17,ew.getHittedBin(Math.PI-0.26));
		ew.direction=-1;
		// Direction -1 mirrors the factor to -0.52: bin 17.28 rounds to 17, and the fraction is
		// 17.78.
		assertEquals(17,ew.getHittedBin(hit));
		assertEquals(17.78,ew.getHittedBinFrac(hit),1e-9);
		assertEquals(55,ew.getHittedBin(Math.PI-0.26));
	}
}
