#!/usr/bin/env python3
"""Stand-in for the licence server that SdkData.loadData asks: GET /api/cycle?token=...&sign=...

It always refuses. Every request to /api/cycle gets {"code": 4003, "message": ...}; the app's
licence check passes only on code 2000, so the app shows the message and ends. Other paths get
404. It listens on 127.0.0.1, by default on port 8765, the port of assets/info.json's url.
Usage: python3 stubs/licence/licence_server.py [port]
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path != "/api/cycle":
            self.send_error(404)
            return
        query = parse_qs(url.query)
        token = query.get("token", [""])[0]
        if not query.get("sign", [""])[0]:
            answer = {"code": 4001, "message": "no signature given"}
        else:
            answer = {"code": 4003, "message": "no licence for %s" % (token or "this app")}
        body = json.dumps(answer, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = HTTPServer(("127.0.0.1", port), Handler)
    print("licence stand-in refusing on 127.0.0.1:%d" % port, flush=True)
    server.serve_forever()
