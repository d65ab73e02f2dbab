package app.badge;

import android.graphics.PointF;

import java.util.List;

public class GeometryUtils {

    /**
     * 在point点的指定一条斜率为: k 的直线上， 获取指定进线为d的两个点
     * 计算过程如下：
     * 1、k 存在：
     *      根据λ = arctank 计算出直线与x轴的角度 λ
     *      距离point点d的两个点的坐标可以根据：x = d*cosλ  y = d*sinλ
     *
     * 2、k 不存在：
     *      x = d；  y = 0
     * @param point  指定的点
     * @param d  距离point的长度
     * @param k  直线斜率
     * @param points  直线和圆的两个交点
     */
    public static void addSymmetricPoints(PointF point,float d, Double k, List<PointF> points){
        float x;
        float y;
        if (k != null){
            double f = (float) Math.atan(k);
             x = (float) (d * Math.cos(f));
             y = (float) (d * Math.sin(f));
        }else {
             x = d;
             y = 0;
        }
        points.add(new PointF(point.x + x, point.y + y));
        points.add(new PointF(point.x - x, point.y - y));
    }

    public static float distance(PointF pointA, PointF pointB){
        double a = Math.pow((pointA.x - pointB.x),2);
        double b = Math.pow((pointA.y - pointB.y),2);
        return (float) Math.sqrt(a+b);
    }

    public static int quadrant(PointF pointA, PointF pointB){
        int quadrant =-1;
        if(pointA.x >pointB.x && pointA.y <pointB.y)
            quadrant =1;
        else if(pointA.x<pointB.x && pointA.y<pointB.y)
            quadrant =2;
        else if(pointA.x<pointB.x && pointA.y >pointB.y)
            quadrant =3;
        else if(pointA.x>pointB.x && pointA.y>pointB.y)
            quadrant =4;
        return  quadrant;
    }

    public static double adjustAngle(double a, int quadrant){
        double radians = a;
        if (radians <0){
            radians = Math.PI / 2 + radians;
        }
        radians += (quadrant -1) * Math.PI / 2;
        return radians;
    }

    /**
     * 弧度转角度，比如 2π表示 360 度，π 表示 180度
     */
    public static double radiansToDegrees(double radians){
        return 360d * (radians / (2*Math.PI));
    }
}
