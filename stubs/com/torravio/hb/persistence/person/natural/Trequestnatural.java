// Stand-in for the Torravio core's persistence class of a product's data required of natural persons.
package com.torravio.hb.persistence.person.natural;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Trequestnatural {

	@EmbeddedId
	private TrequestnaturalKey pk;

	private String telefonos;

	private String direcciones;

	private String datostrabajo;

	private String cuentasbancarias;

	private String rentafija;

	private String rentavariable;

	private String bienesinmuebles;

	private String vehiculos;

	private String otrosactivos;

	private String tarjetascredito;

	private String prestamos;

	private String ingresos;

	public String getTelefonos() {
		return telefonos;
	}

	public String getDirecciones() {
		return direcciones;
	}

	public String getDatostrabajo() {
		return datostrabajo;
	}

	public String getCuentasbancarias() {
		return cuentasbancarias;
	}

	public String getRentafija() {
		return rentafija;
	}

	public String getRentavariable() {
		return rentavariable;
	}

	public String getBienesinmuebles() {
		return bienesinmuebles;
	}

	public String getVehiculos() {
		return vehiculos;
	}

	public String getOtrosactivos() {
		return otrosactivos;
	}

	public String getTarjetascredito() {
		return tarjetascredito;
	}

	public String getPrestamos() {
		return prestamos;
	}

	public String getIngresos() {
		return ingresos;
	}
}
