/*
 * Checks MiCanvas's fall rules without a thread or a window. setNuevo sets mass 72 and area 0.6,
 * and each test then calls mover directly, one step at a time. After each step the tests read the
 * state fields caida, v, v0, Vl, a, t and x.
 */
package fenvovik;

import static org.junit.Assert.*;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import javax.swing.DebugGraphics;

import org.junit.Before;
import org.junit.Test;

/** Reglas de la caída en MiCanvas, paso a paso como las da el hilo */
public class MiCanvasTest
{  MiCanvas canvas;

   @Before
   public void nuevaCaida()
   {  canvas=new MiCanvas(new FenvovikApplet());
      canvas.setNuevo(72, 0.6);
   }

   void pasos(int n)
   {  for (int i=0; i<n; i++)
         canvas.mover();
   }

   /** Abierto por debajo (1 s) y por encima (10 s) de Vl, v tiende a Vl sin cruzarla */
   @Test
   public void frenadoTiendeAVl()
   {  for (int abre : new int[] {10, 100})
      {  nuevaCaida();
         pasos(abre);
         canvas.abre();
         canvas.mover();
         double signo=Math.signum(canvas.v0-canvas.Vl), vAnterior=canvas.v;
         // A sign of -1 means v0 is below Vl (opened after 10 steps); +1 means above (after 100).
         // The loop then checks that v stays on that side, moves toward Vl on every step, and that
         // a has the opposite sign.
         assertEquals(abre==10 ? -1 : 1, signo, 0);
         while (canvas.caida==1)
         {  canvas.mover();
            if (canvas.caida==1)
            {  assertTrue(signo*(canvas.v-canvas.Vl)>0);
               assertTrue(signo*(vAnterior-canvas.v)>0);
               assertEquals(-signo, Math.signum(canvas.a), 0);
            }
            vAnterior=canvas.v;
            // Bounds the braking phase to 60 s of simulated time after opening, so a phase that
            // never ends fails instead of looping forever.
            assertTrue(canvas.t<abre*canvas.dt+60);
         }
         // After leaving caida 1, v must equal Vl exactly, with no tolerance.
         assertEquals(canvas.Vl, canvas.v, 0);
      }
   }

   /** v y x siguen sin salto al abrir el paracaídas y al pasar a movimiento uniforme */
   @Test
   public void continuidad()
   {  pasos(30);
      double v=canvas.v, x=canvas.x;
      canvas.abre();
      canvas.mover();
      // The step right after opening still adds a full G*dt, and x equals the free-fall value
      // G*t0*t0/2.
      assertEquals(v+MiCanvas.G*canvas.dt, canvas.v, 1e-9);
      assertEquals(MiCanvas.G*canvas.t0*canvas.t0/2, canvas.x, 1e-9);
      assertTrue(canvas.x>x);
      while (canvas.caida==1)
         canvas.mover();
      x=canvas.x;
      canvas.mover();
      // Once uniform, each step adds exactly Vl*dt to x.
      assertEquals(x+canvas.Vl*canvas.dt, canvas.x, 1e-9);
      assertEquals(0, canvas.a, 0);
   }

   /** El tiempo mostrado es el de la caída, aunque t acumule el error de sumar dt */
   @Test
   public void muestraElTiempo()
   {  pasos(8);
      List<String> textos=new ArrayList<>();
      // A 1x1 image only supplies a Graphics; the DebugGraphics subclass records each drawString
      // text instead of drawing it.
      Graphics g=new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
      canvas.muestraValores(new DebugGraphics(g)
      {  public void drawString(String texto, int x, int y)
         {  textos.add(texto);
         }
      });
      // Adding 0.1 repeatedly in doubles drifts (eight additions give 0.7999999999999999), yet the
      // first text drawn must read exactly "t: 0.8".
      assertEquals("t: 0.8", textos.get(0));
   }
}
