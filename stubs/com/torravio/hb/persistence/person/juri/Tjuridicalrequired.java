// Stand-in for the Torravio core's persistence class of the data required of legal persons (TREQUERIDOJURIDICOS).
package com.torravio.hb.persistence.person.juri;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "TREQUERIDOJURIDICOS")
public class Tjuridicalrequired {

	@EmbeddedId
	private TjuridicalrequiredKey pk;

	private String telefonos;

	private String direcciones;

	private String clienteproveedor;

	private String estadofinanciero;

	public String getTelefonos() {
		return telefonos;
	}

	public String getDirecciones() {
		return direcciones;
	}

	public String getClienteproveedor() {
		return clienteproveedor;
	}

	public String getEstadofinanciero() {
		return estadofinanciero;
	}
}
