/*
 * A shared base for drawable roles. Subclasses supply the animation logic through five abstract
 * methods. This class keeps the current and previous action and facing, a list of floating
 * numbers, the skills currently affecting the role, and helpers that draw the name, the HP bar and
 * the floating numbers. A floating number enters through addAttackNum; updateAttackHp ages and
 * expires the entries once per frame, and drawAddValue renders whatever remains.
 */
package com.torvanex.game.object.role;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.torvanex.game.animation.QSprite;
import com.torvanex.game.object.SkillConfig;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.TrackingTrajectory;
import com.torvanex.game.ui.custom.DrawBase;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 角色基类: 战斗英雄(Hero)与主城建筑(Building)共用的属性、动作状态、飘字与受影响技能。
 */
public abstract class SuperRole {

	/** 飘字样式: 加血 */
	public static final byte ADD_VALUE_HEAL = 11;
	/** 飘字样式: 暴击(震屏) */
	public static final byte ADD_VALUE_CRIT = 23;
	/** 飘字显示帧数 */
	private static final int ADD_VALUE_FRAMES = 20;
	/** 血条宽高 */
	private static final int HP_BAR_WIDTH = 130;
	/**
	 * Halving these with int division gives 65 and 4, which showRoleHp then subtracts as floats.
	 */
	private static final int HP_BAR_HEIGHT = 8;

	public RoleProperty rolePro;				// 角色属性
	public QSprite sprInstance;					// 角色动画
	public byte faceDirection;					// 朝向
	protected byte nowAction;					// 当前动作
	protected byte nowAnimState;				// 当前动作状态
	protected byte oldAction;					// 上一动作
	protected byte oldDirection;				// 上一朝向
	protected int sprAnimation = -1;			// 当前播放的动画id, -1 为未设定
	protected int iDelay;						// 动画更新间隔(帧)
	protected Paint paint = new Paint();
	/** 飘字: 每项为 {数值, 样式, 已显示帧数} */
	protected Vector<int[]> addValue;
	/**
	 * Neither this list nor addValue is created in this class. A subclass must assign addValue
	 * before addAttackNum, updateAttackHp or drawAddValue runs, or those calls throw
	 * NullPointerException.
	 */
	protected Vector<TrackingTrajectory> trajectory;	// 飞行轨迹

	/**
	 * It is built during field initialization with this role as owner, so it exists before any
	 * subclass constructor runs. It holds battle-time values apart from rolePro.
	 */
	private RoleProperty effectProperty = new RoleProperty(this);	// 受战斗影响的属性(剩余血量等)
	private ArrayList<SkillConfig> hurtSkillList = new ArrayList<SkillConfig>();	// 身上的影响技能
	private int attackFrame;					// 攻击生效帧

	public abstract void setAction(byte direction, byte action);

	public abstract void setAnimation();

	public abstract void setActionSequence();

	public abstract void update();

	public abstract void drawModel(Canvas canvas);

	/**
	 * 记录上一动作与朝向, 然后切换到新的动作与朝向
	 */
	public void switchActionState(byte action, byte direction) {
		// The old values are captured before they are overwritten; reversing these lines would
		// make oldAction equal the new action.
		oldDirection = faceDirection;
		oldAction = nowAction;
		nowAction = action;
		faceDirection = direction;
	}

	/** 由 nowAction 换算动作状态, 需要的子类覆盖 */
	public void setActionState() {
	}

	public byte getActionState() {
		return nowAnimState;
	}

	/** 动画是否播放完毕 */
	public boolean isPlayDone() {
		// Needs sprInstance to be set; with no sprite loaded, this and getCurFrame throw
		// NullPointerException.
		return sprInstance.isPlayDone();
	}

	public int getCurFrame() {
		return sprInstance.getCurrentFrame();
	}

	/** 按剩余血量设定存活模型, 只有多模型的角色需要覆盖 */
	public void setAliveRole() {
	}

	/** 判定身上的影响技能, 需要的子类覆盖 */
	public void skillHurtJudge() {
	}

	public RoleProperty geteffectProperty() {
		return effectProperty;
	}

	public ArrayList<SkillConfig> getHurtSkillList() {
		return hurtSkillList;
	}

	/** 移除编号为 skillId 的影响技能 */
	public void removeHurtSkill(int skillId) {
		// Walks backward so that a removal does not shift an unchecked entry, and removes every
		// entry with that id, not only the first.
		for (int i = hurtSkillList.size() - 1; i >= 0; i--) {
			if (hurtSkillList.get(i).getSkillId() == skillId) {
				hurtSkillList.remove(i);
			}
		}
	}

	public void setAttackFrame(int attackFrame) {
		this.attackFrame = attackFrame;
	}

	public int getAttackFrame() {
		return attackFrame;
	}

	/**
	 * 轨迹结束时移除对目标的子弹。子弹只以轨迹绘制, 没有另外的数据要清理。
	 */
	public void removeBullet(int targetID) {
	}

	/**
	 * 添加飘字
	 * @param value	数值
	 * @param style	样式: 11 加血, 21 普通伤害, 23 暴击伤害
	 */
	public void addAttackNum(int value, byte style) {
		// A new entry starts at age 0, so it is drawn at the given y with no rise yet.
		addValue.add(new int[] { value, style, 0 });
	}

	/** 飘字计时, 显示满 ADD_VALUE_FRAMES 帧后移除 */
	public void updateAttackHp() {
		// Iterates backward so removal is safe. An entry starting at age 0 survives 20 calls and
		// is removed on the 21st, when its age reaches 21.
		for (int i = addValue.size() - 1; i >= 0; i--) {
			int[] v = addValue.elementAt(i);
			v[2]++;
			if (v[2] > ADD_VALUE_FRAMES) {
				addValue.removeElementAt(i);
			}
		}
	}

	/** 绘制飘字, 以 (x, y) 为中上点逐帧上移 */
	public void drawAddValue(Canvas canvas, int x, int y) {
		for (int i = 0; i < addValue.size(); i++) {
			int[] v = addValue.elementAt(i);
			if (v[1] == ADD_VALUE_HEAL) {
				// Each frame of age lifts the text 3 pixels, so an entry rises at most 60 pixels
				// before it is removed. Any style other than 11 or 23 falls to the red branch.
				DrawBase.drawText(canvas, "+" + v[0], x, y - v[2] * 3, 28, Color.GREEN, 17);
			} else if (v[1] == ADD_VALUE_CRIT) {
				DrawBase.drawText(canvas, "-" + v[0], x, y - v[2] * 3, 36, Color.YELLOW, 17);
			} else {
				DrawBase.drawText(canvas, "-" + v[0], x, y - v[2] * 3, 28, Color.RED, 17);
			}
		}
	}

	/** 名字, 以 (x, y) 为中上点, 颜色按品质 */
	public void drawName(Canvas canvas, float x, float y) {
		DrawBase.drawText(canvas, rolePro.getNickname(), x, y, 24, Common.getHeroColor(rolePro.getColor()), 17);
	}

	/**
	 * 血条, 以 (x, y) 为中心, 按 hp / maxHp 填充。己方(阵营类型 0)为绿色, 其余为红色。
	 */
	public void showRoleHp(Canvas canvas, float x, float y, int hp, int maxHp, byte matrixType) {
		float left = x - HP_BAR_WIDTH / 2;
		float top = y - HP_BAR_HEIGHT / 2;
		paint.setColor(Color.DKGRAY);
		canvas.drawRect(left, top, left + HP_BAR_WIDTH, top + HP_BAR_HEIGHT, paint);
		paint.setColor(matrixType == 0 ? Color.GREEN : Color.RED);
		// The long cast keeps hp times 130 from overflowing int, and maxHp must be non-zero or the
		// division throws. Example: x 200 gives left 135; hp 50 of maxHp 200 fills 6500 / 200 = 32
		// pixels.
		canvas.drawRect(left, top, left + (long) hp * HP_BAR_WIDTH / maxHp, top + HP_BAR_HEIGHT, paint);
	}
}
