import javax.microedition.lcdui.Graphics;

/**
 * Base class for map sprites. loadCharacter, render and renderLate are empty defaults for
 * subclasses to override.
 */
public class Sprite {
        /**
         * May stay null; ActorSprite skips painting while it is.
         */
        public Animation anim; // Animation

		public boolean visible = true; // Visible

		public int worldX; // X-coordinate in world space

		public int worldY; // Y-coordinate in world space

		public int drawX; // X-coordinate on screen

		public int drawY; // Y-coordinate on screen

		public int tileIndex;



    public Sprite() {};
 

    void loadCharacter(int type, int idx) {};


 
    void render(Graphics g) {};// 渲染精灵


    void renderLate(Graphics g) {};
 

    public int variant; // 动画组索引
}
