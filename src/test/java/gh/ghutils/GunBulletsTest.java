/*
 * Checks how GunBullets projects my bullets onto an enemy wave as shadows: which bullets each call
 * takes, how much of each bin a bullet's crossing covers, how the crossing tick sets the depth,
 * and how shadows cut danger. Every test starts at tick 20 from an empty list with me at
 * (400,100).
 */
package gh.ghutils;

import static org.junit.Assert.*;

import java.awt.geom.Point2D;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import robocode.Bullet;

public class GunBulletsTest {

	// Seen from the enemy at (400,600), a bullet at 293.9 from it that flies 11 across my line spans
	// 2.3 bins at ESC. Bullet a meets the wave next tick from 35.3 to 37.6, bullet b from 33.0 to 35.3.
	private static final double ESC=36*Math.atan(11/293.9)/2.3;
	private Bullet a=bullet(Math.PI/2,389,true), b=bullet(-Math.PI/2,411,true);

	private static Bullet bullet(double heading, double x, boolean active) {
		// Power 3 flies at 20-3*3=11 per tick, and y 306.1 is 293.9 below the enemy; a and b start
		// 11 either side of my x.
		return new Bullet(heading,x,306.1,3,"me","enemy",active,0);
	}

	// Fired at tick 0 at 14 per tick: radius 280 now, 294 next tick.
	private static EnemyWave wave(double escAngle) {
		EnemyWave ew=new EnemyWave();
		ew.fireLocation=new Point2D.Double(400,600);
		ew.bulletVelocity=14;
		// ESC/30 offsets the line by 1.2 bins.
		ew.HOTAngle=Math.PI+ESC/30;
		ew.maxEscAngle=escAngle;
		ew.direction=1;
		return ew;
	}

	@Before
	public void tick() {
		TickState.currTime=20;
		TickState.setMyPos(400,100);
		GunBullets.reset();
	}

	@Test
	public void bulletList() {
		assertFalse(GunBullets.checkActiveBullets());
		GunBullets.addBullet(a);
		GunBullets.addBullet(bullet(-Math.PI/2,411,false));
		assertTrue(GunBullets.checkActiveBullets());
		// The inactive newest is dropped, so a is the newest left.
		EnemyWave ew=wave(ESC);
		GunBullets.addShadows(ew);
		assertEquals(2,ew.binshadow[36],1e-9);
		assertEquals(0,ew.binshadow[33],0);
		// addShadows has taken a, so no active bullet remains.
		assertFalse(GunBullets.checkActiveBullets());
	}

	@Test
	public void addShadowsGivesCoveredShares() {
		GunBullets.addBullet(b);
		GunBullets.addBullet(a);
		EnemyWave ew=wave(ESC);
		GunBullets.addShadows(ew);
		// Only the newest bullet, a, is shadowed, at depth 2: 0.7 of bin 35, all of 36 and 0.6 of
		// 37; b's bins stay empty.
		assertEquals(1.4,ew.binshadow[35],1e-6);
		assertEquals(2,ew.binshadow[36],1e-6);
		assertEquals(1.2,ew.binshadow[37],1e-6);
		assertEquals(0,ew.binshadow[33],0);
	}

	@Test
	public void addNewWaveShadowsActiveBullets() {
		GunBullets.addBullet(bullet(Math.PI/2,389,false));
		GunBullets.addBullet(b);
		GunBullets.addBullet(a);
		GunBullets.addShadows(wave(ESC)); //a wave in flight takes the newest
		EnemyWave ew=wave(ESC);
		GunBullets.addNewWave(ew);
		// a and b, but not the inactive copy of a, which would make bin 36 hold 4.
		assertEquals(2,ew.binshadow[33],1e-6);
		assertEquals(2,ew.binshadow[36],1e-6);
	}

	@Test
	public void addNewWaveLeavesNewestToAddShadows() {
		GunBullets.addBullet(b);
		GunBullets.addBullet(a);
		EnemyWave ew=wave(ESC);
		// addNewWave shadows the older active b but leaves a, the newest, until addShadows.
		GunBullets.addNewWave(ew);
		assertEquals(0,ew.binshadow[36],0);
		assertEquals(2,ew.binshadow[33],1e-6);
		GunBullets.addShadows(ew);
		assertEquals(2,ew.binshadow[36],1e-6);
	}

	@Test
	public void dangerWithShadow() {
		EnemyWave ew=wave(ESC);
		double[] risks=new double[73];
		Arrays.fill(risks,2);
		ew.setRisks(risks);
		GunBullets.addBullet(a);
		GunBullets.addShadows(ew);
		// Risk 2 over average 2 gives 1; a shadow s divides it by 1+s, giving 1/3 at depth 2 and
		// 1/2.4 at 1.4.
		assertEquals(1,ew.checkDanger(36,false),1e-9);
		assertEquals(1/3.0,ew.checkDanger(36,true),1e-9);
		assertEquals(1/2.4,ew.checkDanger(35,true),1e-6);
	}

	@Test
	public void noShadowWhenTheWaveCannotMeetTheBullet() {
		// Bullet already farther from me than the enemy less 18.
		GunBullets.addBullet(new Bullet(Math.PI/2,395,590,3,"me","enemy",true,0));
		EnemyWave ew=wave(ESC);
		GunBullets.addShadows(ew);
		assertArrayEquals(new double[73],ew.binshadow,0);
		// Wave already 490 out, past me less 18.
		TickState.currTime=35;
		GunBullets.addBullet(a);
		GunBullets.addShadows(ew);
		assertArrayEquals(new double[73],ew.binshadow,0);
		// A wide bullet passes the enemy's distance before a new wave catches it.
		TickState.currTime=20;
		ew.fireTime=20;
		ew.maxEscAngle=1;
		GunBullets.addBullet(new Bullet(Math.PI/2,400,100,3,"me","enemy",true,0));
		GunBullets.addShadows(ew);
		assertArrayEquals(new double[73],ew.binshadow,0);
	}

	@Test
	public void crossingBetweenTicksGivesShallowerShadow() {
		// Next tick the wave is at 308, already past a's start: the shadow spans two ticks at depth 1.
		TickState.currTime=21;
		GunBullets.addBullet(a);
		EnemyWave ew=wave(ESC);
		GunBullets.addShadows(ew);
		// Depth is 1 instead of 2: bin 35's 0.7 share now counts 0.7, and bin 38 is reached.
		assertEquals(0.7,ew.binshadow[35],1e-6);
		assertEquals(1,ew.binshadow[36],1e-6);
		assertEquals(1,ew.binshadow[38],1e-6);
	}

	@Test
	public void binsOutsideRangeSkipped() {
		// At a fortieth of ESC the shadow spans bins -11.5 to 80.5.
		GunBullets.addBullet(a);
		EnemyWave ew=wave(ESC/40);
		GunBullets.addShadows(ew);
		// Bins past either end are clipped, so 0 and 72 get the full depth of 2.
		assertEquals(2,ew.binshadow[0],1e-6);
		assertEquals(2,ew.binshadow[72],1e-6);
	}
}
