package fenvovik;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

/**
 * Representación del movimiento de un fenvovik
 */
public class MiCanvas extends Canvas
{  FenvovikApplet parent;
   
   /**
    *  Propiedades de la ventana gráfica
    */
   int wAncho, wAlto, cAlto, cAncho,
      orgX, orgY, orgXX;
   double escalaX, escalaY, escalaYY, k;
   static final double G=9.8;
   /**
    * Velocidad límite, velocidad inicial y masa del fenvovik
    */
   double Vl, V0, m;
   
   /**
    *    Tiempo total, incremento de tiempo
    */
   double t, dt=.1;                    // s
   /**
    * Posición, velocidad y aceleración de la partícula
    */
   double x, v, a=G;                   // m m/s m/s**2
   /**
    * Posición, velocidad e instante en que empieza cada fase
    */
   double x0, v0, t0;                  // m m/s s
   /**
    *    Estado de la caída: 0 caída libre, 1 frenado por el paracaídas,
    *    2 movimiento uniforme
    */
   int caida=0;

   /**
    * Dos polígonos:  la flecha de fuerza y la trayectoria seguida
    */
   Polygon flecha=new Polygon();
   Polygon pol=new Polygon();
  
   Image imag;
   Graphics gBuffer;
   Dimension dim;
   
   /** Constructor */
   public MiCanvas(FenvovikApplet padre)
   {  parent = padre;
      setBackground(Color.white);
   }
 
   /** Código de inicialización */ 
   void origenEscalas(Graphics g)
   {  // Tamaños de la ventana
      wAncho = this.getSize().width;
      wAlto = this.getSize().height;
      // Tamaños de los caracteres
      cAlto = g.getFontMetrics().getHeight();
      cAncho = g.getFontMetrics().stringWidth("0");
      // Origen de la gráfica a 15 caracteres del borde izquierdo
      orgXX=15*cAncho;
      // Eje de tiempos sobre el borde inferior, sitio para las etiquetas
      orgY=wAlto-cAlto-cAncho;
      // Origen en x 5 caracteres para muestra y máx.
      orgX = 5*cAncho;
      // Normalizados a 100 s, 200 m/s y 2000 m
      escalaX = (double)(wAncho-orgXX)/100; 
      escalaYY = (double)orgY/200; 
      escalaY = (double)(wAlto-cAlto)/2000; 
   }

   /**
    *    Representa la gráfica y los ejes
    */
   void grafica(Graphics g)
   {  int x1, y1,i;
      String texto;
      g.setColor(Color.black);
      g.drawLine(orgXX,orgY,wAncho,orgY);
      // Marcas del eje horizontal
      for (i=10; i<100; i+=10)
         { x1 = orgXX+(int) (escalaX * i);
           texto= String.valueOf(i);
           g.drawString(texto,
              x1-g.getFontMetrics().stringWidth(texto)/2,
              orgY+cAncho+cAlto-2);
           g.drawLine(x1,orgY+cAncho,x1,orgY);
         }
      // Etiqueta del eje de tiempos, a 3 caracteres del borde derecho
      g.drawString("t(s)", wAncho-3*cAncho, orgY);
      // Eje vertical de la gráfica
      g.drawLine(orgXX,0,orgXX,wAlto);
      // Muestra velocidad
      g.drawString("v(m/s)",orgXX+cAncho,cAlto);
      for (i=0; i<200; i+=20)
      {  y1 = orgY-(int) (escalaYY * i);
         texto= String.valueOf(i);
         g.drawString(texto,orgXX - g.getFontMetrics().stringWidth(texto)
            - cAncho, y1 +cAlto/2);
         g.drawLine(orgXX-cAncho,y1,orgXX,y1);
         y1 = orgY-(int) (escalaYY * (i+10));
         g.drawLine(orgXX-cAncho/2,y1,orgXX,y1);
      }
      // Eje de posiciones
      g.drawLine(orgX,0,orgX,wAlto);
      // Muestra recorrido
      g.drawString("x(m)", orgX + cAncho, cAlto/2);
      for (i=200; i<=2000; i+=200)
      {  y1 = wAlto-(int) (escalaY * i);
         texto= String.valueOf(i);
         g.drawString(texto, orgX - g.getFontMetrics().stringWidth(texto)
            - cAncho,  y1 +cAlto/2);
         g.drawLine(orgX-cAncho,y1,orgX,y1);
         y1 = wAlto-(int) (escalaY * (i-100));
         g.drawLine(orgX-cAncho/2,y1,orgX,y1);
      }
          
      // Coordenadas de la partícula en el eje de la velocidad
      y1 = orgY - (int) (v * escalaYY);
      //   En el eje del tiempo
      x1 = orgXX + (int) (t * escalaX);
      // Puntos del polígono grabados
      pol.addPoint(x1, y1);
      // Líneas de referencia
      g.setColor(Color.black);
      i=y1;
      // The do-while draws at least one dash even when the point lies on the axis.
      do
      {  g.drawLine(x1,i,x1,i+cAncho/2);
         i+=cAncho;
      } while (i<orgY);
      i=x1;
      do
      {  g.drawLine(i,y1,i-cAncho/2,y1);
         i-=cAncho;
      } while (i>orgXX);
      // Dibujar el polígono
      g.setColor(Color.blue);
      g.drawPolyline(pol.xpoints,pol.ypoints,pol.npoints);
      g.fillOval(x1-2,y1-2,4,4);
};

 /** Se llama al empezar una nueva caída */ 
  synchronized void setNuevo(double peso, double area)
  {
     m=peso;
     // Drag force per unit speed squared is k*v*v. With area 0.6 this gives k = 1.29*0.6*0.8/2 =
     // 0.3096.
     k= 1.29*area*0.8/2;
     // This is the speed where drag equals weight. With m = 72 and k = 0.3096, Vl =
     // sqrt(705.6/0.3096) ≈ 47.7 m/s.
     Vl = Math.sqrt(G*m/k);        // Velocidad límite
     t = 0.0;
     x = v = 0.0;
     a = G;
     caida=0;
     // Clears the stored trajectory so a new fall starts a fresh curve.
     pol.npoints=0;
     repaint();
  }
  
  synchronized void abre()
  {
	  // el paracaídas se ha abierto
        caida=1;
        t0=t;
        // Uses the free-fall formulas at the current t rather than copying v and x. mover has
        // already advanced t past the last computed state, so this keeps the braked phase
        // continuous at t0.
        v0 = G*t;
        x0 = G*t*t/2;
        repaint();
  }
 
  
  /* Método llamado por el hilo: para un instante mas */ 
  synchronized void mover () 
  {
	  double c,d;

     // Determinación del estado del objeto
     switch (caida)
     {
        case 0: // caída libre
           a = G;
           v = G*t;	 
           x = G*t*t/2;
           break;
        case 1:
        	// Closed-form solution of dv/dt = G - k*v*v/m starting at v0. When v0 > Vl it slows
        	// towards Vl, and when v0 < Vl it speeds up towards Vl. With the values above the rate
        	// sqrt(G*k/m) is about 0.205 per second.
        	c=(v0 + Vl)*Math.exp(Math.sqrt(G*k/m)*(t - t0));
        	d=(v0 - Vl) *Math.exp(-Math.sqrt(G*k/m)*(t - t0));
           v = Vl *(c+d)/(c-d);
           a = G - k*v*v/m;
           // Both squared differences have the same sign as long as v stays on one side of Vl, so
           // the log argument stays positive.
           x = x0- m*Math.log((Vl*Vl-v*v)/(Vl*Vl-v0*v0))/(2*k);
           // Within 1e-3 m/s of Vl the fall becomes uniform. x0 and t0 restart here so case 2
           // continues from this point.
           if (Math.abs(v - Vl) < 1e-3)
           {  // Se ha alcanzado la velocidad límite; pasa a movimiento uniforme
              caida = 2;
              x0=x;
              // Setting v exactly to Vl makes the drag arrow equal the weight arrow and fixes the
              // displayed speed.
              v=Vl;
              t0 = t;
           }
           break;
        case 2:
           a = 0.0;
           x = x0+Vl*(t - t0);
           break;
        default:
           break;
     }
     /* Si ha caido más de 2 km, ha llegado al suelo */
     if (x > 2000)
         parent.hilo.putMsg(0);
     // Time advances after the state is computed, so t is always one step ahead of x and v.
     t += dt;
     repaint();
  }

  /**
   * Representación del fenvovik en la pantalla convenientemente escalada
   */
  public void mueveParticula(Graphics g)
  {  int y1 = wAlto - (int) ((2000-x) * escalaY); 
  	// Fenvovik
  	g.setColor(Color.red);
    g.fillOval(orgX + 3*cAncho/2, y1 - cAncho/2,cAncho, cAncho);
    flechaFuerza (g, orgX + 4 * cAncho, y1, Color.red, -1,G);
    if ( (caida==1)||(caida==2))
    {
        // El paracaídas abierto
    	g.setColor(Color.blue);
        g.drawArc(orgX + cAncho,y1 - cAncho,2*cAncho,2*cAncho,0,180);
        g.drawLine(orgX + cAncho,y1,orgX + 2 * cAncho,y1 + cAncho);
        g.drawLine(orgX + 3 * cAncho,y1,orgX + 2 * cAncho,y1 + cAncho);
        flechaFuerza (g, orgX + 4 * cAncho, y1, Color.blue, 1, k*v*v/m);
    }
  }

  void flechaFuerza (Graphics g, int x, int y, Color color, int sgn, double f0)
  {  int lon=(int)(sgn*f0 * 2*cAlto/G);
     // Arrows shorter than one pixel are skipped, for example zero drag at v = 0.
     if (Math.abs(lon) < 1)
        return;
     // One Polygon is reused for every arrow, so it must be emptied first.
     flecha.npoints=0;
     flecha.addPoint(x+2, y);
     flecha.addPoint(x+2, y-lon);
     flecha.addPoint(x+4, y-lon);
     flecha.addPoint(x, y-lon-4*sgn);
     flecha.addPoint(x-4, y-lon);
     flecha.addPoint(x-2, y-lon);
     flecha.addPoint(x-2, y);
     g.setColor(color);
     g.fillPolygon(flecha);
  }

  /** Muestra tiempo, posición, velocidad y aceleración de la partícula */
  void muestraValores(Graphics g)
  {  String str;
     int x1;

     // Borra la región superior de dibujo
     g.setColor(Color.cyan);
     g.fillRect(orgXX+8*cAncho, 0, wAncho-orgXX-4*cAncho, cAlto+cAlto/4);
     g.setColor(Color.black);
     str = "t: "+ Math.round(t*10)/10.0;
     x1=orgXX+10*cAncho;
     g.drawString(str, x1, cAlto);
     // This clamps the state field itself, not just the text, so the ground reads x: 0.
     if (x>2000) x=2000;
     str = "x: "+ (int)(2000-x);
     x1+=(wAncho-orgXX-10*cAncho)/4;
     g.drawString(str,x1,cAlto);
     // Speed and acceleration are negated so that downward values show as negative.
     str = "v: "+Math.round(-v*10)/10.0;
     x1+=(wAncho-orgXX-10*cAncho)/4;
     g.drawString(str,x1,cAlto);
     str = "a: "+Math.round(-a*10)/10.0;
     x1+=(wAncho-orgXX-10*cAncho)/4;
     g.drawString(str,x1,cAlto);
  }
  
  /** Muestra la gráfica del dispositivo*/
  void dispositivo(Graphics g)
  {
     g.setColor(Color.black);
     grafica(g);
     mueveParticula(g);
     muestraValores(g);
  }

  public void paint(Graphics g)
  {  // Inicialización de los tamaños
     // Scales are recomputed only here. Repaints that go straight to update reuse the last sizes.
     origenEscalas(g);
     update(g);
  }

  /** Crea en memoria la imagen que se va a mostrar y la muestra */
  public void update(Graphics g)
  {  
     Dimension d= this.getSize();
     // The off-screen image is rebuilt on first use and whenever the canvas size changes.
     if ((gBuffer == null) || (d.width != dim.width) || (d.height != dim.height))
     {  dim=d;
        imag = createImage(d.width, d.height);
        gBuffer = imag.getGraphics();
     };
     gBuffer.setColor(this.getBackground());                                        
     gBuffer.fillRect(0, 0, d.width, d.height);
     dispositivo(gBuffer);
     // Overriding update and drawing a whole buffered frame avoids the default clear and the
     // flicker it causes.
     g.drawImage(imag, 0, 0, null);
  }

}
