/*
 * Stages one tick by hand: it sets the clock and my position, registers two of my bullets, builds
 * an enemy wave over a risk curve, and fires a third bullet. It then shadows the wave and prints
 * each shadowed bin's danger with and without the shadow.
 */
package gh.ghutils;

import java.awt.geom.Point2D;

import robocode.Bullet;

/*
 * Plays the robot's part on one tick: my bullets, an enemy wave, the shadows and the danger per bin
 */
public class Example {

	public static void main(String[] args) {
		TickState.currTime=20;
		TickState.setMyPos(400,100);
		GunBullets.reset();
		GunBullets.addBullet(new Bullet(0.1,405.5,160,3,"me","enemy",true,1));
		GunBullets.addBullet(new Bullet(0,400,300,3,"me","enemy",false,2)); //already hit
		// The enemy fired at tick 18 from 500 away: a 2.0 bullet flying at 14.
		EnemyWave ew=new EnemyWave();
		ew.fireTime=18;
		ew.fireLocation=new Point2D.Double(400,600);
		ew.bulletVelocity=14;
		ew.HOTAngle=GHUtils.doGetAngle(ew.fireLocation,TickState.getMyPos());
		// 8 is Robocode's top robot speed, so the escape angle is asin(8/14), about 0.608 rad.
		ew.maxEscAngle=Math.asin(8/ew.bulletVelocity);
		ew.direction=1;
		double[] risks=new double[73];
		// Risk peaks at 1.0 in bin 40 and falls as 1/(1+distance), so bin 36 gets 0.2.
		for(int i=0; i<73; i++) risks[i]=1.0/(1+Math.abs(i-40));
		ew.setRisks(risks);
		GunBullets.addNewWave(ew);
		// My gun fires this tick.
		GunBullets.addBullet(new Bullet(-0.06,400,100,2,"me",null,true,3));
		if(GunBullets.checkActiveBullets()) GunBullets.addShadows(ew);
		ew.updateStatus(TickState.currTime,TickState.getMyPos());
		for(int i=0; i<73; i++) {
			if(ew.binshadow[i]>0) System.out.printf("bin %d: shadow %.2f, danger %.3f without shadow, %.3f with%n",
					i,ew.binshadow[i],ew.checkDanger(i,false),ew.checkDanger(i,true));
			}
		System.out.println("wave active: "+ew.checkActive()+", passed: "+ew.checkPassed()+", hits at tick "+ew.getHitTime());
	}
}
