/*
 * Builds a bursting-badge animation that runs from 0 to 1 over 500 ms. The badge bitmap is sampled
 * into a grid of coloured particles centred on the given point. On each frame the badge view is
 * invalidated, and drawParticles jitters and shrinks every particle. The view is held weakly: the
 * animation cancels itself when the view is gone or hidden, and the view is reset when the
 * animation ends.
 */
package app.badge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.lang.ref.WeakReference;
import java.util.Random;

import q.rorbin.badgeview.QBadgeView;

public class BadgeBurstAnimator extends ValueAnimator {
    public Particle[][] particles;
    /**
     * A weak reference, so the running animator does not keep the badge view alive.
     */
    public WeakReference<QBadgeView> badgeViewRef;

    public BadgeBurstAnimator(Bitmap bitmap, PointF point,QBadgeView badgeView){
        badgeViewRef = new WeakReference<>(badgeView);
        setFloatValues(0,1);
        setDuration(500);
        particles = createParticles(bitmap,point);
        addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                QBadgeView badgeView = badgeViewRef.get();
                // A collected or hidden view stops the animation. Cancelling still leads to
                // onAnimationEnd, so the view is reset either way.
                if (badgeView == null || !badgeView.isShown()){
                    cancel();
                }else {
                    badgeView.invalidate();
                }
            }
        });
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                QBadgeView badgeView = badgeViewRef.get();
                if (badgeView != null){
                    badgeView.reset();
                }
            }
        });
    }

    /**
     * 绘制破碎的粒子
     */
    public void drawParticles(Canvas canvas){
        for (int i =0; i <particles.length;i++){
            for (int j = 0; j < particles[i].length; j++){
                // The animated value is the current progress between 0 and 1 and is passed to
                // every particle.
                particles[i][j].draw(Float.parseFloat(getAnimatedValue().toString()), canvas);
            }
        }
    }

    public final Particle[][] createParticles(Bitmap bitmap, PointF point){
        int bW = bitmap.getWidth();
        int bH = bitmap.getHeight();
        // The particle size is one sixth of the shorter side. For a 60x30 bitmap that gives radius
        // 5 and a grid of 6 rows by 12 columns, 72 particles in total.
        float radius = Math.min(bW,bH)/6.0f;
        float left = point.x - bitmap.getWidth() / 2.0f;
        float top = point.y - bitmap.getHeight() / 2.0f;
        Particle[][] _particles = new Particle[(int) (bH / radius)][(int) (bW / radius)];
        for (int i =0; i <_particles.length;i++){
            for (int j = 0; j < _particles[i].length; j++){
                Particle ap = new Particle();
                float vxf = (float) j * radius;
                float vyf = (float) i * radius;
                // Each particle takes the pixel colour at its grid cell's top-left corner. With
                // the example above, the largest x sampled is 55, which stays inside the 60-pixel
                // width.
                ap.color = bitmap.getPixel((int)vxf,(int)vyf);
                ap.posX = left + vxf;
                ap.posY = top + vyf;
                ap.radius = radius;
                ap.range = Math.max(bW,bH);
                _particles[i][j] = ap;
            }
        }
        // The bitmap is recycled here, so callers must not draw with it after constructing the
        // animator.
        bitmap.recycle();
        return _particles;
    }

    /**
     * Each particle keeps its own Paint and Random; position changes accumulate across frames
     * because draw updates posX and posY in place.
     */
    public class Particle{
        /** 粒子颜色 */
        public int color;
        /** 粒子坐标X */
        public float posX;
        /** 粒子坐标Y */
        public float posY;
        /** 粒子半径 */
        public float radius;
        /** 粒子随机偏移范围 */
        public int range;
        public Paint paint;
        public Random random;
        public Particle(){
           paint = new Paint();
           paint.setAntiAlias(true);
           paint.setStyle(Paint.Style.FILL);
           random = new Random();
        }

        public void draw(float progress, Canvas canvas){
            paint.setColor(color);
            // Each frame shifts the particle by up to plus or minus range times 0.05; with a range
            // of 60 that is at most 3 pixels per axis.
            posX += random.nextInt(range) * 0.1f * (random.nextFloat() - 0.5f);
            posY += random.nextInt(range) * 0.1f * (random.nextFloat() - 0.5f);
            // The radius shrinks linearly with progress, reaching zero at the end of the
            // animation.
            canvas.drawCircle(posX,posY,radius-progress*radius,paint);
        }
    }
}
