/*
 * Copies the term-loan request values sent in a Detail's fields into the first record of its
 * TSOLICITUD, TSOLICITUDPLAZO and TSOLICITUDCATEGORIASTASAS tables, then hands the same Detail to
 * SolicitudeGenerator. execute is the entry point: it loads every input into the public instance
 * fields, resolves the opening date, and only then calls tablesSolicitude. tablesSolicitude reads
 * those fields, so it depends on execute having run first on the same instance. The returned
 * Detail is the input object itself, changed in place.
 */
package com.torravio.solicitude;

import com.torravio.common.BeanManager;
import com.torravio.common.logger.TorravioLogger;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.processor.query.QueryCommand;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.Iterator;

public class CommonSolicitudeTerm extends QueryCommand {

	/**
	 * Field name used both to read the sequence from the request and to write it into the
	 * TSOLICITUD record; the other two tables spell the same name inline.
	 */
	private static final String SECUENCIA = "SECUENCIA";
	
	        /**
	         * Request values copied by execute and written to the tables by tablesSolicitude; they
	         * hold the values of the most recent execute call on this instance.
	         */
	        public String  cgrupoproducto;
	        public String  cproducto;
	        public String  cmoneda;
	        public BigDecimal  capital;
	        public Integer  plazo;
	        public BigDecimal tasacalculo;
	        public String  ctipocuota;
	        public Integer  numerocuota;
	        public Integer  secuencia;
	        public Integer  cpersonacliente;
	        public String  cdestinofondos;
	        public String  cusuarioingreso;
	        public String  coficialcuenta;
	        public String  ctasareferencial;
	        public String  ajustecuota;
	        public String  categoriacapital;
	        public String  grupobalancecapital;
	        public String  categoriainteres;
	        public String  grupobalanceinteres;
	        public String  relacionmatematica;
	        public String  margen;
	        
	        /**
	         * Opening date written to FAPERTURA: the accounting date, unless a payment start date
	         * is supplied, which then takes its place.
	         */
	        public Date fcontable;
	        public String csubsistema;
	        public Integer  diapago;
	        public Integer  periodogracia;
	        public Integer  frecpago;
	        public String  finiciopago;
	        /**
	         * Payment start date parsed from FINICIO; it is assigned only when FINICIO is present.
	         */
	        public Date finicialfinal = null; 	
	      	 
	    public Detail execute(Detail pDetail) throws Exception{
	    	        
	    	this.cgrupoproducto = (String) pDetail.findFieldByName("CGRUPOPROD").getValue(); 
	        this.cproducto = (String) pDetail.findFieldByName("CPRODUCTO").getValue(); 
	        this.cmoneda = (String) pDetail.findFieldByName("CMONEDA").getValue(); 
	        // The value is concatenated into a string before parsing, so both numeric and text
	        // fields work, while a missing value becomes the text "null" and makes the BigDecimal
	        // constructor throw NumberFormatException; the calculation rate below is read the same
	        // way.
	        this.capital = new BigDecimal(""+ pDetail.findFieldByName("CAPITAL").getValue());
	        // BeanManager.convertObject turns the raw field value into an Integer; the same
	        // conversion is used for every integer input.
	        this.plazo = (Integer) BeanManager.convertObject(pDetail.findFieldByName("PLAZO").getValue(), Integer.class); 
	        this.tasacalculo = new BigDecimal(""+ pDetail.findFieldByName("TASACALCULO").getValue());
	        this.ctipocuota = (String) pDetail.findFieldByName("CTIPOTABLA").getValue();
	        this.numerocuota = (Integer) BeanManager.convertObject(pDetail.findFieldByName("NUMEROCUOTA").getValue(), Integer.class);
	        this.secuencia = (Integer) BeanManager.convertObject(pDetail.findFieldByName(SECUENCIA).getValue(), Integer.class);
	        this.cpersonacliente = (Integer) BeanManager.convertObject(pDetail.findFieldByName("CPERSONACLIENTE").getValue(), Integer.class); 
	        this.cdestinofondos = (String) pDetail.findFieldByName("CDESTINOFONDOS").getValue();  
	        this.cusuarioingreso = (String) pDetail.findFieldByName("CUSUARIOINGRESO").getValue(); 
	        this.coficialcuenta = (String) pDetail.findFieldByName("COFICIALCUENTA").getValue(); 
	        this.ctasareferencial = (String) pDetail.findFieldByName("CTASAREFERENCIAL").getValue();
	        this.ajustecuota = (String) pDetail.findFieldByName("AJUSTECUOTA").getValue();
	        this.categoriacapital = (String) pDetail.findFieldByName("CATEGORIACCAPITAL").getValue();
	        this.grupobalancecapital = (String) pDetail.findFieldByName("GRUPOBALANCECAPITAL").getValue();
	        this.categoriainteres = (String) pDetail.findFieldByName("CATEGORIAINTERES").getValue();
	        this.grupobalanceinteres = (String) pDetail.findFieldByName("GRUPOBALANCEINTERES").getValue();
	        this.relacionmatematica = (String) pDetail.findFieldByName("RELACIONMATEMATICA").getValue();
	        this.margen = (String) pDetail.findFieldByName("MARGEN").getValue();
	        
	        // The accounting date is fetched before FINICIO is examined, so a fallback opening
	        // date exists when no start date is sent.
	        this.fcontable = FinancialHelper.getInstance().getAccountingdate(2, 0).getFcontable();
	        this.csubsistema = (String) pDetail.findFieldByName("SUBSISTEMA").getValue();
	        this.diapago = (Integer) BeanManager.convertObject(pDetail.findFieldByName("DIAPAGO").getValue(), Integer.class);
	        this.periodogracia = (Integer) BeanManager.convertObject(pDetail.findFieldByName("PERIODOGRACIA").getValue(), Integer.class);
	        this.frecpago = (Integer) BeanManager.convertObject(pDetail.findFieldByName("FRECPAGO").getValue(), Integer.class);
	        this.finiciopago = (String) pDetail.findFieldByName("FINICIO").getValue();
	        
	        	/*Formato String 2000-11-07 00:00:00 YYYY-MM-DD HH:MM:SS*/
            if(finiciopago != null){
	        // Positions follow the YYYY-MM-DD HH:MM:SS layout: year at 0-4, month at 5-7, day at
	        // 8-10; a value shorter than ten characters throws StringIndexOutOfBoundsException.
	        String dia = finiciopago.substring(8, 10); 
	        String mes = finiciopago.substring(5, 7); 
	        String anio = finiciopago.substring(0, 4); 
	        
	        // For 2000-11-07 00:00:00 this yields 2000-11-07, dropping the time part before
	        // conversion to a java.sql.Date.
	        String finitpago = anio+"-"+mes+"-"+dia;
	        finicialfinal = (Date) BeanManager.convertObject(finitpago,Date.class);
            }
	      
              // A supplied start date overrides the accounting date, so FAPERTURA in TSOLICITUD
              // receives the payment start date.
              if(finicialfinal != null)
            	  fcontable = finicialfinal; 
	      // The records are filled first so that SolicitudeGenerator, which gets the same Detail,
	      // sees them.
	      tablesSolicitude(pDetail);
	      SolicitudeGenerator solicitudeGenerator = new SolicitudeGenerator();
	      solicitudeGenerator.process(pDetail);
	      // The Detail's error XML is logged at debug level after generation.
	      TorravioLogger.getLogger().debug(pDetail.toErrorXml());
			return pDetail;
	        
	    }

	    /**
	     * Only the first record of each table is written; extra records are left untouched and an
	     * empty table is skipped. Every value written comes from the instance fields set by
	     * execute, except the company, which is taken from the Detail.
	     */
	    public void tablesSolicitude(Detail pDetail){  	

	       Table tsolicitud = pDetail.findTableByName("TSOLICITUD"); 
	       Iterator<Record> iterator = tsolicitud.getRecords().iterator();
	       Record rec = null;
	       if (iterator.hasNext()) {
	           rec = iterator.next();
	           rec.findFieldByName(SECUENCIA).setValue(this.secuencia);
	           rec.findFieldByName("CPERSONA_CLIENTE").setValue(this.cpersonacliente);
	           // The account name, and below the effective rate, due date and request code, are
	           // set to empty strings rather than keeping incoming values.
	           rec.findFieldByName("NOMBRECUENTA").setValue("");
	           rec.findFieldByName("FAPERTURA").setValue(fcontable);
	           rec.findFieldByName("CSUBSISTEMA").setValue(this.csubsistema);
	           rec.findFieldByName("CGRUPOPRODUCTO").setValue(this.cgrupoproducto);
	           rec.findFieldByName("CPRODUCTO").setValue(this.cproducto);
	           rec.findFieldByName("CDESTINOFONDOS").setValue(this.cdestinofondos); 
	           rec.findFieldByName("CUSUARIO_INGRESO").setValue(this.cusuarioingreso);
	           rec.findFieldByName("CUSUARIO_OFICIALCUENTA").setValue(this.coficialcuenta); 
	           rec.findFieldByName("CMONEDA").setValue(this.cmoneda);
	       }
     
	       Table tsolicitudplazo = pDetail.findTableByName("TSOLICITUDPLAZO"); 
	       Iterator<Record> iterator1 = tsolicitudplazo.getRecords().iterator();
	       Record rec1 = null;
	       
	       if (iterator1.hasNext()) {
	    	   rec1 = iterator1.next();
	    	   rec1.findFieldByName("SECUENCIA").setValue(this.secuencia);
	    	   rec1.findFieldByName("MONTO").setValue(this.capital); 
	    	   rec1.findFieldByName("PLAZO").setValue(this.plazo);
	    	   rec1.findFieldByName("CTIPOCUOTA").setValue(this.ctipocuota);
	    	   rec1.findFieldByName("DIADEPAGO").setValue(this.diapago);
	    	   rec1.findFieldByName("NUMEROCUOASINTERES").setValue(this.numerocuota);
	    	   // The single FRECPAGO value is used as both the capital and the interest frequency.
	    	   rec1.findFieldByName("CFRECUENCIA_CAPITAL").setValue(this.frecpago);
	    	   rec1.findFieldByName("CFRECUENCIA_INTERES").setValue(this.frecpago);
	    	   rec1.findFieldByName("TASAEFECTIVA").setValue("");
	    	   rec1.findFieldByName("FVENCIMIENTO").setValue("");
	    	   rec1.findFieldByName("CSOLICITUD").setValue("");
	    	   rec1.findFieldByName("CPERSONA_COMPANIA").setValue(pDetail.getCompany());
	    	   
	    	   // FINICIOPAGOS is only overwritten when a start date was parsed; otherwise its
	    	   // incoming value stays.
	    	   if(finicialfinal != null)
	      		 rec1.findFieldByName("FINICIOPAGOS").setValue(finicialfinal);
	   
	       }
	       Table tsolicitudcattasas = pDetail.findTableByName("TSOLICITUDCATEGORIASTASAS"); 
	       Iterator<Record> iterador = tsolicitudcattasas.getRecords().iterator();
	       Record record = null;
	       
	       if (iterador.hasNext()) {
	           record = iterador.next();
	           record.findFieldByName("SECUENCIA").setValue(this.secuencia);
	           record.findFieldByName("CATEGORIA_CAPITAL").setValue(this.categoriacapital);
	           record.findFieldByName("CGRUPOBALANCE_CAPITAL").setValue(this.grupobalancecapital); 
	           record.findFieldByName("CATEGORIA").setValue(this.categoriainteres);
	           record.findFieldByName("CGRUPOBALANCE").setValue(this.grupobalanceinteres);
	           record.findFieldByName("CTASAREFERENCIAL").setValue(this.ctasareferencial);
	           // The calculation rate fills both TASABASE and TASA.
	           record.findFieldByName("TASABASE").setValue(this.tasacalculo);
	           record.findFieldByName("RELACIONMATEMATICA").setValue(this.relacionmatematica);
	           record.findFieldByName("MARGEN").setValue(this.margen);
	           record.findFieldByName("TASA").setValue(this.tasacalculo);
	       }
	    }

	    /**
	     * Reversal leaves the Detail unchanged; nothing written by execute is undone here.
	     */
	    @Override
	    public Detail executeReverse(Detail pDetail) throws Exception {
	        return pDetail;
	    }
	}
