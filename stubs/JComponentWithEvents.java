/*
 * A stand-in for the window-and-event framework that Set was written against, which no file
 * holds and no registry serves. Written from its callers in Set.java: a JComponent with hooks
 * for start, timer, key, mouse and paint events, a few drawing helpers, and launch, which opens
 * the calling class in a window and runs its events.
 */
import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class JComponentWithEvents extends JComponent {
    private static final int TIMER_DELAY = 100;  // in milliseconds, so 10 ticks a second

    // EVENT METHODS, overridden by subclasses:
    public void start() { }
    public void timerFired() { }
    public void keyPressed(char key) { }
    public void mousePressed(int x, int y) { }
    public void paint(Graphics2D page) { }

    @Override protected void paintComponent(Graphics g) {
        paint((Graphics2D)g);
    }

    // HELPERS:
    public void beep() {
        Toolkit.getDefaultToolkit().beep();
    }

    public void exit() {
        System.exit(0);
    }

    public void drawCenteredString(Graphics2D page, String text,
                                   int left, int top, int width, int height) {
        FontMetrics metrics = page.getFontMetrics();
        int x = left + (width-metrics.stringWidth(text))/2;
        int y = top + (height-metrics.getHeight())/2 + metrics.getAscent();
        page.drawString(text,x,y);
    }

    public void setLineThickness(Graphics2D page, int thickness) {
        page.setStroke(new BasicStroke(thickness));
    }

    // LAUNCH: opens the class whose method called launch in a window of width x height.
    public static void launch(int width, int height) {
        Class<?> caller = StackWalker.getInstance(
            StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
        SwingUtilities.invokeLater(() -> {
            JComponentWithEvents component;
            try {
                component = (JComponentWithEvents)caller.getDeclaredConstructor().newInstance();
            } catch( ReflectiveOperationException e ) {
                throw new RuntimeException(e);
            }
            component.setPreferredSize(new Dimension(width,height));
            component.setSize(width,height);
            component.setFocusable(true);
            component.start();
            component.addMouseListener(new MouseAdapter() {
                @Override public void mousePressed(MouseEvent e) {
                    component.mousePressed(e.getX(),e.getY());
                    component.repaint();
                }
            });
            component.addKeyListener(new KeyAdapter() {
                @Override public void keyPressed(KeyEvent e) {
                    component.keyPressed(e.getKeyChar());
                    component.repaint();
                }
            });
            new Timer(TIMER_DELAY, e -> {
                component.timerFired();
                component.repaint();
            }).start();
            JFrame frame = new JFrame(caller.getName());
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(component);
            frame.pack();
            frame.setResizable(false);
            frame.setVisible(true);
            component.requestFocusInWindow();
        });
    }
}
