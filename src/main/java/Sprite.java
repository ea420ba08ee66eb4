import javax.microedition.lcdui.Graphics;

public class Sprite {
        public Animation anim; // Animation

		public boolean visible = true; // Visible

		public int worldX; // X-coordinate in world space

		public int worldY; // Y-coordinate in world space

		public int drawX; // X-coordinate on screen

		public int drawY; // Y-coordinate on screen

		public int lifeTimer;



    public Sprite() {};
 

    void onEvent(int param, int param2) {};


 
    void render(Graphics param) {};// 渲染精灵


    void renderLate(Graphics param) {};
 

    public int variant; // 动画组索引
}
