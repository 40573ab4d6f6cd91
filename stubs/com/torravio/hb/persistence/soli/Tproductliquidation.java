// Stand-in for the Torravio core's persistence class of TPRODUCTOLIQUIDACION.
package com.torravio.hb.persistence.soli;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TPRODUCTOLIQUIDACION")
public class Tproductliquidation {

	@EmbeddedId
	private TproductliquidationKey pk;

	private String aplicaplazo;

	private String caja;

	private String ctransaccion;

	private String cuota;

	private Integer cuotadesde;

	private Integer cuotahasta;

	private String debito;

	private String descuento;

	private String disminuyeentrega;

	private String distribuyecuota;

	private String incremento;

	private String negociable;

	private Integer plazotope;

	private Integer rubro;

	private String transferencia;

	private String versiontransaccion;

	public String getAplicaplazo() {
		return aplicaplazo;
	}

	public String getCaja() {
		return caja;
	}

	public String getCtransaccion() {
		return ctransaccion;
	}

	public String getCuota() {
		return cuota;
	}

	public Integer getCuotadesde() {
		return cuotadesde;
	}

	public Integer getCuotahasta() {
		return cuotahasta;
	}

	public String getDebito() {
		return debito;
	}

	public String getDescuento() {
		return descuento;
	}

	public String getDisminuyeentrega() {
		return disminuyeentrega;
	}

	public String getDistribuyecuota() {
		return distribuyecuota;
	}

	public String getIncremento() {
		return incremento;
	}

	public String getNegociable() {
		return negociable;
	}

	public TproductliquidationKey getPk() {
		return pk;
	}

	public Integer getPlazotope() {
		return plazotope;
	}

	public Integer getRubro() {
		return rubro;
	}

	public String getTransferencia() {
		return transferencia;
	}

	public String getVersiontransaccion() {
		return versiontransaccion;
	}
}
